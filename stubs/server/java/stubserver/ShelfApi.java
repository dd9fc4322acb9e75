package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's paths for member cards, the bookshelf and my e-books. Table of its own:
 * user_cards {user_id, card_id, end_time} (cards come from the seed's cards table; buying one
 * goes through an outside pay channel only, so nothing adds to it here).
 */
final class ShelfApi {
    private ShelfApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Book/card", ShelfApi::cards);
        s.route("/index.php/Book/buyCard", ShelfApi::buyCard);
        s.route("/index.php/User/myCard", ShelfApi::myCards);
        s.route("/index.php/Book/shelf", ShelfApi::shelf);
        s.route("/index.php/Book/delShelf", ShelfApi::delShelf);
        s.route("/index.php/User/myEbook", ShelfApi::myEbooks);
    }

    private static Reply cards(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row c : r.store.table("cards")) out.add(c.pick("id", "name", "amount", "sale_num", "image1"));
        return Reply.ok(out);
    }

    /** Cards are paid through WeChat, Alipay or UnionPay only: the answer is the channel's parameters. */
    private static Reply buyCard(Req r) throws Fail {
        Row user = r.user();
        Row card = r.store.get("cards", r.s("cid"), "会员卡不存在");
        String payCode = r.s("pay_code");
        if (Pay.BALANCE.equals(payCode)) throw new Fail("会员卡不支持余额支付");
        return Reply.ok(Pay.channel(payCode, "C" + card.s("id") + "U" + user.s("id"), card.d("amount")));
    }

    /** One page of the user's cards, or no data when the user has none. */
    private static Reply myCards(Req r) throws Fail {
        Row user = r.user();
        List<Row> out = new ArrayList<>();
        for (Row uc : r.store.where("user_cards", x -> x.is("user_id", user.s("id")))) {
            Row card = r.store.find("cards", "id", uc.s("card_id"));
            if (card != null) out.add(card.pick("name", "image1", "amount").with("end_time", uc.s("end_time")));
        }
        return Reply.ok(out.isEmpty() ? null : StubServer.page(out, r.i("page")).list("list"));
    }

    /** The books on the user's shelf, the latest added first, each marked bought or not. */
    private static Reply shelf(Req r) throws Fail {
        Row user = r.user();
        List<Row> out = new ArrayList<>();
        for (Row s : r.store.where("shelves", x -> x.is("user_id", user.s("id")))) {
            Row b = r.store.find("books", "id", s.s("book_id"));
            if (b == null) continue;
            out.add(0, b.pick("id", "name", "cover", "is_virtual")
                    .with("order_book", BookApi.bought(r.store, user, b.s("id")) ? 1 : 0));
        }
        return Reply.ok(out);
    }

    private static Reply delShelf(Req r) throws Fail {
        Row user = r.user();
        List<Row> rows = r.store.where("shelves", x -> x.is("user_id", user.s("id")) && x.is("book_id", r.s("id")));
        if (rows.isEmpty()) throw new Fail("该书不在书架中");
        r.store.table("shelves").removeAll(rows);
        return Reply.ok("删除成功", null);
    }

    /** The e-books the user has bought, in the order bought. */
    private static Reply myEbooks(Req r) throws Fail {
        Row user = r.user();
        List<Row> out = new ArrayList<>();
        for (Row bb : r.store.where("bought_books", x -> x.is("user_id", user.s("id")))) {
            Row b = r.store.find("books", "id", bb.s("book_id"));
            if (b == null || !b.is("is_virtual", "1")) continue;
            out.add(new Row().with("book_id", b.s("id")).with("cover", b.s("cover")).with("book_name", b.s("name")));
        }
        return Reply.ok(out);
    }
}
