package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's paths for chapters and e-book purchase for the reader. A paid chapter (is_free
 * "0") of an e-book the caller has not bought is withheld: is_need_buy "1" and a notice in place
 * of its text (the app checks for empty content before the flag).
 */
final class ReadApi {
    static final String PAID_NOTICE = "本章为付费内容，购买后即可阅读";

    private ReadApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Book/chapter", ReadApi::chapter);
        s.route("/index.php/Cart/ebookBuy", ReadApi::ebookBuy);
    }

    /** A chapter's text; data is always an object, the reader's adapters read it unchecked. */
    private static Reply chapter(Req r) throws Fail {
        Row c = r.store.find("chapters", "id", r.s("id"));
        if (c == null) throw new Fail("章节不存在", new Row().with("content", "").with("is_need_buy", "0"));
        Row b = r.store.find("books", "id", c.s("bid"));
        boolean locked = b != null && b.is("is_virtual", "1") && c.is("is_free", "0")
                && !BookApi.bought(r.store, r.userOrNull(), b.s("id"));
        return Reply.ok(c.pick("id", "title")
                .with("content", locked ? PAID_NOTICE : c.s("content"))
                .with("is_need_buy", locked ? "1" : "0"));
    }

    /** An unpaid e-book order (status 6) of the one book at its price; data is the order id. */
    private static Reply ebookBuy(Req r) throws Fail {
        Row u = r.user();
        Row b = r.store.get("books", r.s("book_id"), "图书不存在");
        if (!b.is("is_virtual", "1")) throw new Fail("该书不是电子书");
        if (BookApi.bought(r.store, u, b.s("id"))) throw new Fail("您已购买该书");
        List<Row> books = new ArrayList<>();
        books.add(new Row().with("book_id", b.s("id")).with("book_name", b.s("name")).with("cover", b.s("cover"))
                .with("price", b.s("price")).with("book_num", "1").with("commented", 0));
        Row order = r.store.insert("orders", new Row()
                .with("user_id", u.s("id"))
                .with("kind", "ebook")
                .with("status", 6)
                .with("goods_amount", b.s("price"))
                .with("shipping_price", "0.00")
                .with("order_amount", b.s("price"))
                .with("total_amount", b.s("price"))
                .with("add_time", Store.now())
                .with("pay_name", "")
                .with("consignee", "")
                .with("mobile", "")
                .with("address2", "")
                .with("shipping_name_PINYEN", "")
                .with("invoice_no", "")
                .with("books", books));
        order.put("order_sn", Store.now().replaceAll("\\D", "") + order.s("id"));
        return Reply.ok("下单成功", order.s("id"));
    }
}
