package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's paths for book detail, comments, reading notes, shelf and cart adds, share.
 * Tables of their own: book_comments {id, bid, user_id, nickname, avatar, content, images,
 * add_time, order_id}; impressions {id, user_id, bid, rid, content, order_id, add_time, paid};
 * share {title, img, url} (one row).
 */
final class BookApi {
    private BookApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Book/detail", BookApi::detail);
        s.route("/index.php/Book/paper_content", BookApi::paperContent);
        s.route("/index.php/Book/content", BookApi::content);
        s.route("/index.php/Book/relate", BookApi::relate);
        s.route("/index.php/Book/comment", BookApi::comments);
        s.route("/index.php/Book/book_impress", BookApi::impressions);
        s.route("/index.php/Book/addShelf", BookApi::addShelf);
        s.route("/index.php/Cart/addCart", BookApi::addCart);
        s.route("/index.php/Book/addComment", BookApi::addComment);
        s.route("/index.php/Public/send_partook", BookApi::share);
    }

    private static Row book(Req r, String param) throws Fail {
        return r.store.get("books", r.s(param), "图书不存在");
    }

    /** Bought: granted (e-books) or in one of the user's paid paper orders (paid, shipped or done). */
    static boolean bought(Store store, Row user, String bookId) {
        if (user == null) return false;
        if (store.bought(user.s("id"), bookId)) return true;
        for (Row o : store.where("orders", o -> o.is("user_id", user.s("id")))) {
            int st = o.i("status");
            if (st != 7 && st != 3 && st != 1) continue;
            for (Row line : o.<Row>list("books")) {
                if (line.is("book_id", bookId)) return true;
            }
        }
        return false;
    }

    private static boolean holds(Store store, String table, Row user, String bookId) {
        return user != null && !store.where(table, x -> x.is("user_id", user.s("id")) && x.is("book_id", bookId)).isEmpty();
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    /** The book with the caller's flags: bought, in the cart, on the shelf (all 0 without a token). */
    private static Reply detail(Req r) throws Fail {
        Row b = book(r, "id");
        Row u = r.userOrNull();
        String id = b.s("id");
        return Reply.ok(b.pick("id", "cover", "name", "editor", "author", "translator", "is_virtual", "words", "price",
                "describe", "isbn", "publish_date", "spec", "binding", "pages", "tags")
                .with("now_book_buy", flag(bought(r.store, u, id)))
                .with("cart_book", flag(holds(r.store, "carts", u, id)))
                .with("book_shelf", flag(holds(r.store, "shelves", u, id))));
    }

    private static List<Row> chapters(Req r, Row b) {
        return r.store.where("chapters", c -> c.is("bid", b.s("id")));
    }

    /** A paper book's sample chapters. */
    private static Reply paperContent(Req r) throws Fail {
        Row b = book(r, "id");
        if (!b.is("is_virtual", "0")) throw new Fail("该书不是纸书");
        List<Row> out = new ArrayList<>();
        for (Row c : chapters(r, b)) out.add(c.pick("id", "title", "bid"));
        return Reply.ok(out);
    }

    /** An e-book's chapters; a paid one the caller has not bought is marked is_need_buy "1". */
    private static Reply content(Req r) throws Fail {
        Row b = book(r, "id");
        if (!b.is("is_virtual", "1")) throw new Fail("该书不是电子书");
        boolean bought = bought(r.store, r.userOrNull(), b.s("id"));
        List<Row> out = new ArrayList<>();
        for (Row c : chapters(r, b)) {
            out.add(c.pick("id", "title", "bid").with("is_need_buy", !bought && c.is("is_free", "0") ? "1" : "0"));
        }
        return Reply.ok(out);
    }

    /** Up to six other books of the same top category, those of the same category first. */
    private static Reply relate(Req r) throws Fail {
        Row b = book(r, "id");
        String top = top(r.store, b.s("cat_id"));
        List<Row> same = r.store.where("books", x -> !x.is("id", b.s("id")) && top.equals(top(r.store, x.s("cat_id"))));
        same.sort(Comparator.comparing(x -> x.is("cat_id", b.s("cat_id")) ? 0 : 1));
        List<Row> out = new ArrayList<>();
        for (Row x : same.subList(0, Math.min(6, same.size()))) out.add(x.pick("id", "cover", "name"));
        return Reply.ok(out);
    }

    private static String top(Store store, String catId) {
        Row c = store.find("categories", "id", catId);
        while (c != null && !c.is("pid", "0")) {
            Row parent = store.find("categories", "id", c.s("pid"));
            if (parent == null) break;
            c = parent;
        }
        return c == null ? catId : c.s("id");
    }

    /** Rows of a book, newest first, each with its writer's nickname and avatar. */
    private static List<Row> byBook(Req r, String table, Row b, String... keys) {
        List<Row> rows = new ArrayList<>();
        for (Row x : r.store.where(table, x -> x.is("bid", b.s("id")) && (!"impressions".equals(table) || x.is("paid", "1")))) {
            Row u = r.store.find("users", "id", x.s("user_id"));
            Row out = x.pick(keys);
            out.put("nickname", u != null ? u.s("nickname") : x.s("nickname"));
            out.put("avatar", u != null ? u.s("avatar") : x.s("avatar"));
            rows.add(out);
        }
        rows.sort(Comparator.comparing((Row x) -> x.s("add_time")).thenComparing(x -> x.i("id")).reversed());
        return rows;
    }

    private static Reply comments(Req r) throws Fail {
        Row b = book(r, "id");
        return Reply.ok(StubServer.page(byBook(r, "book_comments", b, "id", "content", "images", "add_time"), r.i("page")));
    }

    /** A book's reading notes (读后感) that have been paid for; unpaid ones are still waiting for their order. */
    private static Reply impressions(Req r) throws Fail {
        r.user();
        Row b = book(r, "id");
        return Reply.ok(StubServer.page(byBook(r, "impressions", b, "id", "content", "add_time"), r.i("page")));
    }

    private static Reply addShelf(Req r) throws Fail {
        Row u = r.user();
        Row b = book(r, "id");
        if (holds(r.store, "shelves", u, b.s("id"))) throw new Fail("该书已在书架中");
        r.store.table("shelves").add(new Row().with("user_id", u.s("id")).with("book_id", b.s("id")).with("add_time", Store.now()));
        return Reply.ok("加入书架成功", null);
    }

    /** A paper book into the cart; one already there has its quantity raised. */
    private static Reply addCart(Req r) throws Fail {
        Row u = r.user();
        Row b = book(r, "book_id");
        if (!b.is("is_virtual", "0")) throw new Fail("电子书不能加入购物车");
        int num = r.i("book_num");
        if (num < 1) throw new Fail("数量错误");
        for (Row c : r.store.where("carts", c -> c.is("user_id", u.s("id")) && c.is("book_id", b.s("id")))) {
            c.put("book_num", c.i("book_num") + num);
            return Reply.ok("加入购物车成功", null);
        }
        r.store.insert("carts", new Row().with("user_id", u.s("id")).with("book_id", b.s("id"))
                .with("book_num", num).with("selected", 1));
        return Reply.ok("加入购物车成功", null);
    }

    /**
     * A comment by a user who bought the book, with up to nine pictures; with order_id it comments
     * that line of the user's completed order, once.
     */
    private static Reply addComment(Req r) throws Fail {
        Row u = r.user();
        Row b = book(r, "bid");
        String content = r.need("content", "请输入评论内容");
        if (content.length() > 300) throw new Fail("评论不能超过300字");
        List<String> images = new ArrayList<>();
        for (String img : r.s("images").split(",")) {
            if (!img.trim().isEmpty()) images.add(img.trim());
        }
        if (images.size() > 9) throw new Fail("最多上传9张图片");
        Row line = null;
        if (r.has("order_id")) {
            Row order = r.store.find("orders", "id", r.s("order_id"));
            if (order == null || !order.is("user_id", u.s("id"))) throw new Fail("订单不存在");
            if (order.i("status") != 1) throw new Fail("订单未完成，暂不能评论");
            for (Row l : order.<Row>list("books")) {
                if (l.is("book_id", b.s("id"))) line = l;
            }
            if (line == null) throw new Fail("订单中没有该图书");
            if (line.i("commented") == 1) throw new Fail("该图书已评论");
        } else if (!bought(r.store, u, b.s("id"))) {
            throw new Fail("图书未购买，暂不能评论");
        }
        r.store.insert("book_comments", new Row().with("bid", b.s("id")).with("user_id", u.s("id"))
                .with("nickname", u.s("nickname")).with("avatar", u.s("avatar")).with("content", content)
                .with("images", images).with("add_time", Store.now()).with("order_id", r.s("order_id")));
        if (line != null) line.put("commented", 1);
        return Reply.ok("评论成功", null);
    }

    /** What the user shares: the app's page with the user as inviter. */
    private static Reply share(Req r) throws Fail {
        Row u = r.user();
        Row s = r.store.table("share").get(0);
        return Reply.ok(new Row().with("url", s.s("url") + "?inviter=" + u.s("id"))
                .with("title", s.s("title")).with("img", s.s("img")));
    }
}
