package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's paths for home page, news, featured, rankings, subjects, categories, search.
 * The home page's fixed blocks (banners, tiles, ads, meet book id, like list) are the "home" row;
 * books carry add_time, sale_num, selected and weekly ("1" a weekly pick).
 */
final class CatalogApi {
    private static final String[] BOOK = {"id", "name", "describe", "editor", "author", "translator", "is_virtual", "cover"};

    private CatalogApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Index/index", CatalogApi::home);
        s.route("/index.php/Interact/news", CatalogApi::news);
        s.route("/index.php/Interact/detail_news", CatalogApi::newsDetail);
        s.route("/index.php/Book/selected", CatalogApi::selected);
        s.route("/index.php/Index/rank", CatalogApi::rank);
        s.route("/index.php/Book/special", CatalogApi::special);
        s.route("/index.php/Book/specialDetail", CatalogApi::specialDetail);
        s.route("/index.php/Book/index", CatalogApi::categories);
        s.route("/index.php/Book/book", CatalogApi::books);
        s.route("/index.php/Book/search", CatalogApi::search);
    }

    private static final Comparator<Row> NEWEST = Comparator.comparing((Row b) -> b.s("add_time")).reversed();

    /** The home page: banners, tiles, ads, the meet book, the newest books, the six sections and the like grid. */
    private static Reply home(Req r) throws Fail {
        Row home = r.store.table("home").get(0);
        Row meet = r.store.get("books", home.s("meet"), "图书不存在");
        Row m = new Row();
        for (String k : BOOK) m.put(k, meet.s(k));
        List<Row> newest = new ArrayList<>(r.store.table("books"));
        newest.sort(NEWEST);
        List<Row> like = new ArrayList<>();
        for (Object id : home.list("like")) {
            Row b = r.store.find("books", "id", id);
            if (b != null) like.add(b.pick("id", "cover", "name"));
        }
        List<Row> cates = new ArrayList<>();
        for (Row c : r.store.where("categories", c -> c.is("pid", "0"))) {
            List<Row> books = new ArrayList<>();
            for (Row b : sorted(inCategory(r.store, c.s("id")), 1)) {
                if (books.size() < 6) books.add(listed(r.store, b));
            }
            cates.add(c.pick("id", "name").with("books", books));
        }
        List<Row> newbook = new ArrayList<>();
        for (Row b : newest.subList(0, Math.min(4, newest.size()))) newbook.add(listed(r.store, b));
        return Reply.ok(new Row()
                .with("index", home.get("index"))
                .with("recommend", home.get("recommend"))
                .with("ad", home.get("ad"))
                .with("meet", m)
                .with("newbook", newbook)
                .with("like", like)
                .with("all_cate", cates));
    }

    /** A book as the home sections show it: the list fields plus its category's name. */
    private static Row listed(Store store, Row b) {
        Row c = store.find("categories", "id", b.s("cat_id"));
        return b.pick(BOOK).with("cat_name", c == null ? "" : c.s("name"));
    }

    private static Reply news(Req r) {
        List<Row> rows = new ArrayList<>();
        for (Row n : r.store.table("news")) rows.add(n.pick("id", "title", "create_time"));
        rows.sort(Comparator.comparing((Row n) -> n.s("create_time")).reversed());
        return Reply.ok(StubServer.page(rows, r.i("page")));
    }

    private static Reply newsDetail(Req r) throws Fail {
        return Reply.ok(r.store.get("news", r.s("id"), "快讯不存在").pick("title", "create_time", "content"));
    }

    /** 精选: the selected books, one plain list on page 1. */
    private static Reply selected(Req r) {
        List<Row> out = new ArrayList<>();
        if (r.i("page") <= 1) {
            for (Row b : r.store.where("books", b -> b.is("selected", "1"))) out.add(b.pick(BOOK));
        }
        return Reply.ok(out);
    }

    /** The top ten of a ranking: 1 by sales, 2 newest, 3 by number of comments (then sales); order is the rank. */
    private static Reply rank(Req r) throws Fail {
        int type = r.i("type");
        List<Row> books = new ArrayList<>(r.store.table("books"));
        Comparator<Row> bySales = Comparator.comparingInt((Row b) -> b.i("sale_num")).reversed();
        if (type == 1) {
            books.sort(bySales);
        } else if (type == 2) {
            books.sort(NEWEST);
        } else if (type == 3) {
            books.sort(Comparator.comparingInt((Row b) -> -r.store.where("book_comments", c -> c.is("bid", b.s("id"))).size())
                    .thenComparing(bySales));
        } else {
            throw new Fail("排行榜类型错误");
        }
        List<Row> out = new ArrayList<>();
        for (int i = 0; i < Math.min(10, books.size()); i++) {
            out.add(books.get(i).pick(BOOK).with("order", String.valueOf(i + 1)));
        }
        return Reply.ok(out);
    }

    private static Reply special(Req r) {
        List<Row> rows = new ArrayList<>();
        for (Row s : r.store.table("specials")) rows.add(s.pick("id", "title", "cover"));
        return Reply.ok(StubServer.page(rows, r.i("page")));
    }

    private static Reply specialDetail(Req r) throws Fail {
        Row s = r.store.get("specials", r.s("id"), "专题不存在");
        List<Row> books = new ArrayList<>();
        for (Object id : s.list("book_ids")) {
            Row b = r.store.find("books", "id", id);
            if (b != null) books.add(b.pick("id", "name", "cover", "describe", "author", "price"));
        }
        return Reply.ok(s.pick("cover", "image2", "title").with("book", books));
    }

    /** The children of category pid (0: the top level), with has_chlid and the books under each. */
    private static Reply categories(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row c : r.store.where("categories", c -> c.is("pid", r.i("pid")))) {
            boolean parent = r.store.find("categories", "pid", c.s("id")) != null;
            out.add(c.pick("id", "name", "image")
                    .with("has_chlid", parent ? 1 : 0)
                    .with("book_num", String.valueOf(inCategory(r.store, c.s("id")).size())));
        }
        return Reply.ok(out);
    }

    /** The books of a category and its sub-categories ("" all), by sort (1 newest, 2 weekly picks, else by id), paged. */
    private static Reply books(Req r) throws Fail {
        String cat = r.s("cat_id");
        List<Row> books;
        if (cat.isEmpty()) {
            books = r.store.table("books");
        } else {
            r.store.get("categories", cat, "分类不存在");
            books = inCategory(r.store, cat);
        }
        List<Row> out = new ArrayList<>();
        for (Row b : sorted(books, r.i("sort"))) out.add(b.pick(BOOK));
        return Reply.ok(StubServer.page(out, r.i("page")));
    }

    private static List<Row> sorted(List<Row> books, int sort) {
        List<Row> out = new ArrayList<>();
        for (Row b : books) {
            if (sort != 2 || b.is("weekly", "1")) out.add(b);
        }
        out.sort(sort == 1 ? NEWEST : sort == 2 ? Comparator.comparingInt((Row b) -> -b.i("sale_num"))
                : Comparator.comparingInt((Row b) -> b.i("id")));
        return out;
    }

    /** The books whose category is cat or lies under it. */
    private static List<Row> inCategory(Store store, String cat) {
        return store.where("books", b -> under(store, b.s("cat_id"), cat));
    }

    private static boolean under(Store store, String id, String cat) {
        for (int depth = 0; depth < 10 && !id.isEmpty() && !id.equals("0"); depth++) {
            if (id.equals(cat)) return true;
            Row c = store.find("categories", "id", id);
            if (c == null) return false;
            id = c.s("pid");
        }
        return false;
    }

    /** Books of a kind (type 2 paper, 1 e-book) whose name or author holds the keyword; one plain list. */
    private static Reply search(Req r) throws Fail {
        String key = r.need("title", "请输入关键字");
        int type = r.i("type");
        if (type != 1 && type != 2) throw new Fail("搜索类型错误");
        String virtual = type == 1 ? "1" : "0";
        List<Row> out = new ArrayList<>();
        for (Row b : r.store.where("books", b -> b.is("is_virtual", virtual)
                && (b.s("name").contains(key) || b.s("author").contains(key)))) {
            out.add(b.pick(BOOK).with("price", b.s("price")));
        }
        return Reply.ok(out);
    }
}
