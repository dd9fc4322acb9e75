package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in's paths for my orders: the lists by state, an order's detail, cancel, delete,
 * confirm receipt, the books still to comment and the invoice. Orders are the store's orders
 * table as CartApi writes them; a deleted order keeps its row with deleted 1 and leaves the lists.
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/User/order", OrderApi::list);
        s.route("/index.php/User/order_stype_count", OrderApi::count);
        s.route("/index.php/User/detail", OrderApi::detail);
        s.route("/index.php/User/cancelOrder", OrderApi::cancel);
        s.route("/index.php/User/delOrder", OrderApi::delete);
        s.route("/index.php/User/confirmOrder", OrderApi::confirm);
        s.route("/index.php/Book/orderComment", OrderApi::toComment);
        s.route("/index.php/Cart/select_electronic", OrderApi::invoice);
    }

    private static final String[] INVOICE = {"electronic_type", "electronic_head", "company_name", "identify_number",
            "get_address", "get_bank", "get_bank_account", "get_phone", "get_email"};

    /** type 1 all, 2 unpaid (6), 3 awaiting receipt (3, 7), 4 done with a book not yet commented. */
    private static Predicate<Row> ofType(int type) {
        switch (type) {
            case 2:
                return o -> o.i("status") == 6;
            case 3:
                return o -> o.i("status") == 3 || o.i("status") == 7;
            case 4:
                return o -> o.i("status") == 1 && !uncommented(o).isEmpty();
            default:
                return o -> true;
        }
    }

    private static List<Row> orders(Req r, Row user, int type) {
        Predicate<Row> test = ofType(type);
        List<Row> out = r.store.where("orders", o -> o.is("user_id", user.s("id")) && o.i("deleted") != 1 && test.test(o));
        out.sort((a, b) -> Integer.compare(b.i("id"), a.i("id")));
        return out;
    }

    private static Row own(Req r, Row user) throws Fail {
        Row o = r.store.find("orders", "id", r.s("order_id"));
        if (o == null || !o.is("user_id", user.s("id")) || o.i("deleted") == 1) throw new Fail("订单不存在");
        return o;
    }

    private static List<Row> uncommented(Row order) {
        List<Row> out = new ArrayList<>();
        for (Row line : order.<Row>list("books")) {
            if (line.i("commented") != 1) out.add(line);
        }
        return out;
    }

    private static List<Row> books(Row order) {
        List<Row> out = new ArrayList<>();
        for (Row line : order.<Row>list("books")) out.add(line.pick("cover", "book_name", "book_num", "price"));
        return out;
    }

    private static String statusName(int status) {
        switch (status) {
            case 6: return "待支付";
            case 7: return "待发货";
            case 3: return "待收货";
            case 1: return "已完成";
            case 5: return "已取消";
            default: return "";
        }
    }

    /** The list row: the status code and name, and order/pay/shipping progress "0"/"1"/"2" as the book rows read it. */
    private static Row item(Row o) {
        int st = o.i("status");
        String orderStatus = st == 6 ? "0" : st == 7 || st == 3 ? "1" : st == 1 ? "2" : "3";
        return new Row().with("order_id", o.s("id")).with("order_sn", o.s("order_sn"))
                .with("status", st).with("status_name", statusName(st))
                .with("order_amount", o.s("order_amount"))
                .with("shipping_name_PINYEN", o.s("shipping_name_PINYEN")).with("invoice_no", o.s("invoice_no"))
                .with("order_status", orderStatus)
                .with("pay_status", st == 7 || st == 3 || st == 1 ? "1" : "0")
                .with("shipping_status", st == 3 || st == 1 ? "1" : "0")
                .with("order_book", books(o));
    }

    private static Reply list(Req r) throws Fail {
        List<Row> items = new ArrayList<>();
        for (Row o : orders(r, r.user(), r.i("type"))) items.add(item(o));
        return Reply.ok(StubServer.page(items, r.i("page"), "data"));
    }

    private static Reply count(Req r) throws Fail {
        return Reply.ok(String.valueOf(orders(r, r.user(), r.i("type")).size()));
    }

    private static Reply detail(Req r) throws Fail {
        Row o = own(r, r.user());
        return Reply.ok(o.pick("consignee", "mobile", "address2", "order_amount", "total_amount", "pay_name",
                "order_sn", "add_time", "status").with("order_book", books(o)));
    }

    /** Unpaid only; the coupon and points the order used go back to the user. */
    private static Reply cancel(Req r) throws Fail {
        Row user = r.user();
        Row o = own(r, user);
        if (o.i("status") != 6) throw new Fail("该订单不能取消");
        o.put("status", 5);
        Row uc = r.store.find("user_coupons", "id", o.s("user_coupon_id"));
        if (uc != null) uc.put("status", 2);
        int points = o.i("points_used");
        if (points > 0) {
            user.put("credit", String.valueOf(user.i("credit") + points));
            r.store.insert("credit_logs", new Row().with("user_id", user.s("id"))
                    .with("note", "取消订单退还 " + o.s("order_sn")).with("credit", "+" + points)
                    .with("add_time", Store.now()));
        }
        return Reply.ok("订单已取消", null);
    }

    private static Reply delete(Req r) throws Fail {
        Row o = own(r, r.user());
        if (o.i("status") != 1 && o.i("status") != 5) throw new Fail("该订单不能删除");
        o.put("deleted", 1);
        return Reply.ok("订单删除成功", null);
    }

    private static Reply confirm(Req r) throws Fail {
        Row o = own(r, r.user());
        if (o.i("status") != 3) throw new Fail("订单不是待收货状态");
        o.put("status", 1);
        return Reply.ok("已确认收货", null);
    }

    /** The books of a completed order not yet commented. */
    private static Reply toComment(Req r) throws Fail {
        Row o = own(r, r.user());
        if (o.i("status") != 1) throw new Fail("订单未完成，暂不能评论");
        List<Row> out = new ArrayList<>();
        for (Row line : uncommented(o)) out.add(line.pick("book_id", "book_name", "cover"));
        return Reply.ok(out);
    }

    /** The invoice fields the order was placed with (cart3), or a refusal when it asked for none. */
    private static Reply invoice(Req r) throws Fail {
        Row o = own(r, r.user());
        if (o.s("electronic_type").isEmpty()) throw new Fail("该订单未开具发票");
        return Reply.ok(o.pick(INVOICE));
    }
}
