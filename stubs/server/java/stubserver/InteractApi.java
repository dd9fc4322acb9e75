package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's paths for messages, votes and paid reading notes. Messages and polls share one
 * id space (Interact/detail answers both). Tables: vote_records {user_id, vote_id, option_id};
 * impressions {id, user_id, bid, rid, content, order_id, add_time, paid "0"/"1"}; review_orders
 * {id, order_sn, user_id, impress_id, amount, status (int: 6 unpaid), pay_code, add_time}.
 */
final class InteractApi {
    private InteractApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Interact/message", InteractApi::messages);
        s.route("/index.php/Interact/vote", InteractApi::votes);
        s.route("/index.php/Interact/detail", InteractApi::detail);
        s.route("/index.php/Interact/record", InteractApi::record);
        s.route("/index.php/Book/reviewer", InteractApi::reviewerTypes);
        s.route("/index.php/Book/get_reviewer", InteractApi::reviewers);
        s.route("/index.php/Public/writer_info", InteractApi::writerInfo);
        s.route("/index.php/Book/addImpress", InteractApi::addImpress);
        s.route("/index.php/Book/delImpress", InteractApi::delImpress);
    }

    /** Newest first. */
    private static List<Row> newest(List<Row> rows) {
        List<Row> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((Row m) -> m.s("create_time")).reversed());
        return out;
    }

    private static Reply messages(Req r) throws Fail {
        r.user();
        List<Row> list = new ArrayList<>();
        for (Row m : newest(r.store.table("messages"))) {
            list.add(m.pick("id", "title", "create_time", "content"));
        }
        return Reply.ok(StubServer.page(list, r.i("page")));
    }

    private static boolean voted(Store store, Row user, String voteId) {
        for (Row v : store.table("vote_records")) {
            if (v.is("user_id", user.s("id")) && v.is("vote_id", voteId)) return true;
        }
        return false;
    }

    /** The polls, with user_record 1 where the user has voted. */
    private static Reply votes(Req r) throws Fail {
        Row u = r.user();
        List<Row> list = new ArrayList<>();
        for (Row v : newest(r.store.table("votes"))) {
            list.add(v.pick("id", "title", "create_time", "content", "end_time")
                    .with("user_record", voted(r.store, u, v.s("id")) ? 1 : 0));
        }
        return Reply.ok(StubServer.page(list, r.i("page")));
    }

    /** A message or a poll by id: {title, create_time, content, end_time, vote[]} (empty end_time and vote[] for a message). */
    private static Reply detail(Req r) throws Fail {
        r.user();
        Row v = r.store.find("votes", "id", r.s("id"));
        if (v != null) {
            return Reply.ok(v.pick("title", "create_time", "content", "end_time", "vote"));
        }
        Row m = r.store.get("messages", r.s("id"), "内容不存在");
        return Reply.ok(m.pick("title", "create_time", "content").with("end_time", "").with("vote", new ArrayList<>()));
    }

    /** One vote per user and poll, before its end time: the option's count goes up. */
    private static Reply record(Req r) throws Fail {
        Row u = r.user();
        for (Row poll : r.store.table("votes")) {
            for (Row option : poll.<Row>list("vote")) {
                if (!option.is("id", r.s("id"))) continue;
                if (poll.s("end_time").compareTo(Store.now()) < 0) throw new Fail("投票已结束");
                if (voted(r.store, u, poll.s("id"))) throw new Fail("您已投过票");
                r.store.table("vote_records").add(new Row().with("user_id", u.s("id"))
                        .with("vote_id", poll.s("id")).with("option_id", option.s("id")));
                option.put("num", option.i("num") + 1);
                return Reply.ok("投票成功", null);
            }
        }
        throw new Fail("投票选项不存在");
    }

    private static Reply reviewerTypes(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row t : r.store.table("reviewer_types")) list.add(t.pick("id", "name"));
        return Reply.ok(list);
    }

    /** An approved reviewer (check_rule_status 1), or a refusal. */
    private static Row reviewer(Store store, String id) throws Fail {
        Row rv = store.find("reviewers", "id", id);
        if (id.isEmpty() || rv == null || rv.i("check_rule_status") != 1) throw new Fail("批阅老师不存在");
        return rv;
    }

    /** The approved reviewers of one kind, paged, with that kind's price per review. */
    private static Reply reviewers(Req r) throws Fail {
        Row type = r.store.get("reviewer_types", r.s("rule_id"), "批阅类型不存在");
        List<Row> list = new ArrayList<>();
        for (Row rv : r.store.where("reviewers", x -> x.is("rule_id", type.s("id")) && x.i("check_rule_status") == 1)) {
            list.add(rv.pick("id", "username", "avatar", "education"));
        }
        return Reply.ok(StubServer.page(list, r.i("page")).with("amount", type.s("amount")));
    }

    private static Reply writerInfo(Req r) throws Fail {
        return Reply.ok(reviewer(r.store, r.s("id")).pick("username", "age", "sex", "write_direct",
                "publish_info", "publish_direct", "education", "cert"));
    }

    /**
     * A reading note on a bought book for a reviewer, with an unpaid order at the reviewer kind's
     * price; the answer is the channel's pay data plus order_id. Balance cannot pay it.
     */
    private static Reply addImpress(Req r) throws Fail {
        Row u = r.user();
        Row book = r.store.get("books", r.s("bid"), "图书不存在");
        if (!r.store.bought(u.s("id"), book.s("id"))) throw new Fail("请先购买本书");
        String content = r.need("content", "请输入读后感内容");
        if (content.length() > 2000) throw new Fail("读后感不能超过2000字");
        Row rv = reviewer(r.store, r.s("rid"));
        String payCode = r.s("pay_code");
        if (Pay.BALANCE.equals(payCode)) throw new Fail("读后感批阅不支持余额支付");
        double amount = r.store.get("reviewer_types", rv.s("rule_id"), "批阅类型不存在").d("amount");
        String sn = "RV" + System.currentTimeMillis();
        Row data = Pay.channel(payCode, sn, amount);
        Row note = r.store.insert("impressions", new Row().with("user_id", u.s("id")).with("bid", book.s("id"))
                .with("rid", rv.s("id")).with("content", content).with("add_time", Store.now()).with("paid", "0"));
        Row order = r.store.insert("review_orders", new Row().with("order_sn", sn).with("user_id", u.s("id"))
                .with("impress_id", note.s("id")).with("amount", Store.money(amount)).with("status", 6)
                .with("pay_code", payCode).with("add_time", Store.now()));
        note.put("order_id", order.s("id"));
        return Reply.ok(data.with("order_id", order.s("id")));
    }

    /** Deletes the user's unpaid note of that review order, with the order. */
    private static Reply delImpress(Req r) throws Fail {
        Row u = r.user();
        Row order = r.store.find("review_orders", "id", r.s("id"));
        if (order == null || !order.is("user_id", u.s("id"))) throw new Fail("订单不存在");
        if (order.i("status") != 6) throw new Fail("已支付的读后感不能删除");
        r.store.table("impressions").removeIf(n -> n.is("id", order.s("impress_id")));
        r.store.table("review_orders").remove(order);
        return Reply.ok("删除成功", null);
    }
}
