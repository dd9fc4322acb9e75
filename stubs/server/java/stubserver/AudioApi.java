package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's paths for audio items and downloads. Items are the singles table {id, title,
 * price ("0.00" free), status ("1" pending, "2" on sale, "3" withdrawn), file, type}; purchases are
 * bought_singles {user_id, single_id}, download records downloads {id, user_id, sid, add_time}.
 */
final class AudioApi {
    private AudioApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Book/single", AudioApi::list);
        s.route("/index.php/Book/searchSingle", AudioApi::search);
        s.route("/index.php/Book/singleDetail", AudioApi::detail);
        s.route("/index.php/Book/singleBuy", AudioApi::buy);
        s.route("/index.php/Book/singleDownload", AudioApi::download);
        s.route("/index.php/Book/download", AudioApi::records);
        s.route("/index.php/Book/delDownload", AudioApi::deleteRecord);
    }

    private static Reply list(Req r) {
        return Reply.ok(items(r, ""));
    }

    /** Items whose title holds the text; an empty text lists them all. */
    private static Reply search(Req r) {
        return Reply.ok(items(r, r.s("title")));
    }

    private static List<Row> items(Req r, String title) {
        Row user = r.userOrNull();
        List<Row> out = new ArrayList<>();
        for (Row item : r.store.where("singles", i -> i.s("title").contains(title))) {
            out.add(item.pick("id", "title", "price", "type")
                    .with("user_buy", user != null && bought(r.store, user, item)));
        }
        return StubServer.page(out, r.i("page")).list("list");
    }

    private static boolean bought(Store store, Row user, Row item) {
        for (Row b : store.table("bought_singles")) {
            if (b.is("user_id", user.s("id")) && b.is("single_id", item.s("id"))) return true;
        }
        return false;
    }

    private static boolean free(Row item) {
        return "0.00".equals(item.s("price"));
    }

    /** The item, refused unless it is free or the user bought it. */
    private static Row playable(Req r, Row user) throws Fail {
        Row item = r.store.get("singles", r.s("id"), "该有声读物不存在");
        if (!free(item) && (user == null || !bought(r.store, user, item))) throw new Fail("请先购买");
        return item;
    }

    private static Reply detail(Req r) throws Fail {
        Row item = playable(r, r.userOrNull());
        return Reply.ok(item.pick("id", "status", "file"));
    }

    /** Balance pays at once and marks the item bought; the channels only get their SDK parameters. */
    private static Reply buy(Req r) throws Fail {
        Row user = r.user();
        Row item = r.store.get("singles", r.s("id"), "该有声读物不存在");
        if (free(item)) throw new Fail("免费有声读物无需购买");
        if (bought(r.store, user, item)) throw new Fail("您已购买过该有声读物");
        String payCode = r.s("pay_code");
        if (!Pay.BALANCE.equals(payCode)) {
            return Reply.ok(Pay.channel(payCode, "S" + item.s("id") + "U" + user.s("id"), item.d("price")));
        }
        Pay.byBalance(r.store, user, r.s("pay_pwd"), item.d("price"), "购买有声读物：" + item.s("title"));
        r.store.table("bought_singles").add(new Row().with("user_id", user.s("id")).with("single_id", item.s("id")));
        return Reply.ok("支付成功", new Row().with("pay_code", Pay.BALANCE));
    }

    /** Records the download (one record per user and item) and answers the file. */
    private static Reply download(Req r) throws Fail {
        Row user = r.user();
        Row item = playable(r, user);
        if (r.store.where("downloads", d -> d.is("user_id", user.s("id")) && d.is("sid", item.s("id"))).isEmpty()) {
            r.store.insert("downloads", new Row().with("user_id", user.s("id")).with("sid", item.s("id"))
                    .with("add_time", Store.now()));
        }
        return Reply.ok(item.pick("file"));
    }

    /** The user's download records, the newest first. */
    private static Reply records(Req r) throws Fail {
        Row user = r.user();
        List<Row> out = new ArrayList<>();
        for (Row d : r.store.where("downloads", d -> d.is("user_id", user.s("id")))) {
            Row item = r.store.find("singles", "id", d.s("sid"));
            if (item == null) continue;
            out.add(0, d.pick("id", "sid").with("title", item.s("title")).with("type", item.s("type"))
                    .with("price", item.s("price")));
        }
        return Reply.ok(StubServer.page(out, r.i("page")).list("list"));
    }

    private static Reply deleteRecord(Req r) throws Fail {
        Row user = r.user();
        Row record = r.store.find("downloads", "id", r.s("id"));
        if (record == null || !record.is("user_id", user.s("id"))) throw new Fail("下载记录不存在");
        r.store.table("downloads").remove(record);
        return Reply.ok("删除成功", null);
    }
}
