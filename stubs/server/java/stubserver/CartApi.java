package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's paths for cart, checkout and order payment.
 * Totals: goods = price x book_num of the selected rows; shipping 10.00 under 99 yuan of goods,
 * else free; total_fee = goods + shipping; points are worth 1 yuan per 100 (credit_cash);
 * order_amount = total_fee - coupon - (pay_points 1 ? the points' worth, at most what is left).
 * An order from cart3 also keeps goods_amount, coupon_money, points_money, points_used,
 * user_coupon_id and the invoice fields as sent (electronic_type, electronic_head,
 * identify_number, company_name, get_address, get_bank, get_bank_account, get_phone, get_email).
 */
final class CartApi {
    static final String NEED_ADDRESS = "购物车需要结算运费，请选择收货地址";
    static final double FREE_SHIPPING_FROM = 99;
    static final double SHIPPING = 10;
    static final int POINTS_PER_YUAN = 100;

    private CartApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Cart/index", CartApi::index);
        s.route("/index.php/Cart/choose_cart", CartApi::choose);
        s.route("/index.php/Cart/changeNum", CartApi::changeNum);
        s.route("/index.php/Cart/delCartBook", CartApi::delete);
        s.route("/index.php/Cart/cart_order", CartApi::buyNow);
        s.route("/index.php/Cart/Cart2", CartApi::checkout);
        s.route("/index.php/Cart/check_count_order_money", CartApi::count);
        s.route("/index.php/Cart/cart3", CartApi::commit);
        s.route("/index.php/Cart/payOrder", CartApi::payOrder);
    }

    private static List<Row> cart(Req r, Row user, boolean selectedOnly) {
        return r.store.where("carts", c -> c.is("user_id", user.s("id")) && (!selectedOnly || c.i("selected") == 1));
    }

    private static Row ownRow(Req r, Row user, String id) throws Fail {
        Row c = r.store.find("carts", "id", id);
        if (c == null || !c.is("user_id", user.s("id"))) throw new Fail("购物车商品不存在");
        return c;
    }

    /** A cart row as the app reads it, with its book's name, cover and price. */
    private static Row line(Req r, Row c) {
        Row book = r.store.find("books", "id", c.s("book_id"));
        return new Row().with("id", c.s("id"))
                .with("book_id", c.s("book_id"))
                .with("book_name", book == null ? "" : book.s("name"))
                .with("cover", book == null ? "" : book.s("cover"))
                .with("price", book == null ? "0.00" : book.s("price"))
                .with("book_num", c.s("book_num"))
                .with("selected", c.i("selected"));
    }

    private static List<Row> addresses(Req r, Row user) {
        return r.store.where("addresses", a -> a.is("user_id", user.s("id")));
    }

    /** The default address, else the first one, else null. */
    private static Row defaultAddress(Req r, Row user) {
        List<Row> all = addresses(r, user);
        for (Row a : all) {
            if (a.is("is_default", "1")) return a;
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static Reply index(Req r) throws Fail {
        Row user = r.user();
        if (addresses(r, user).isEmpty()) throw new Fail(NEED_ADDRESS);
        List<Row> rows = new ArrayList<>();
        for (Row c : cart(r, user, false)) rows.add(line(r, c));
        return Reply.ok(new Row().with("cartList", rows));
    }

    private static Reply choose(Req r) throws Fail {
        Row c = ownRow(r, r.user(), r.s("cart_id"));
        c.put("selected", r.i("check_status") == 1 ? 1 : 0);
        return Reply.ok("操作成功", null);
    }

    private static Reply changeNum(Req r) throws Fail {
        Row c = ownRow(r, r.user(), r.s("id"));
        int num = r.i("book_num");
        if (num < 1) throw new Fail("数量不能少于1");
        c.put("book_num", String.valueOf(num));
        return Reply.ok("修改成功", null);
    }

    /** ids "3,7,9", or "0" for the whole cart. */
    private static Reply delete(Req r) throws Fail {
        Row user = r.user();
        String ids = r.need("id", "请选择要删除的商品");
        List<Row> gone = new ArrayList<>();
        for (String id : ids.split(",")) {
            if ("0".equals(id.trim())) {
                gone.addAll(cart(r, user, false));
            } else {
                gone.add(ownRow(r, user, id.trim()));
            }
        }
        r.store.table("carts").removeAll(gone);
        return Reply.ok("删除成功", null);
    }

    /** Buy now: the book's cart row (made if missing) holds book_num and becomes the only selected one. */
    private static Reply buyNow(Req r) throws Fail {
        Row user = r.user();
        Row book = r.store.get("books", r.s("book_id"), "图书不存在");
        if (!book.is("is_virtual", "0")) throw new Fail("电子书无需下单配送");
        int num = Math.max(1, r.i("book_num"));
        Row row = null;
        for (Row c : cart(r, user, false)) {
            c.put("selected", 0);
            if (c.is("book_id", book.s("id"))) row = c;
        }
        if (row == null) {
            row = r.store.insert("carts", new Row().with("user_id", user.s("id")).with("book_id", book.s("id")));
        }
        row.put("book_num", String.valueOf(num));
        row.put("selected", 1);
        return Reply.ok(summary(r, user));
    }

    private static Reply checkout(Req r) throws Fail {
        return Reply.ok(summary(r, r.user()));
    }

    private static double goods(Req r, List<Row> rows) {
        double sum = 0;
        for (Row c : rows) {
            Row book = r.store.find("books", "id", c.s("book_id"));
            if (book != null) sum += book.d("price") * c.i("book_num");
        }
        return sum;
    }

    private static double shipping(double goods) {
        return goods < FREE_SHIPPING_FROM ? SHIPPING : 0;
    }

    /** The selected rows with the default address, shipping, points and total_fee (Cart2, cart_order). */
    private static Row summary(Req r, Row user) throws Fail {
        List<Row> rows = cart(r, user, true);
        if (rows.isEmpty()) throw new Fail("请先选择商品");
        List<Row> lines = new ArrayList<>();
        for (Row c : rows) lines.add(line(r, c));
        double goods = goods(r, rows);
        Row a = defaultAddress(r, user);
        return new Row()
                .with("address", a == null ? null : a.pick("consignee", "address2", "mobile").with("address_id", a.s("id")))
                .with("cartlist", lines)
                .with("shipping_price", Store.money(shipping(goods)))
                .with("credit", String.valueOf(user.i("credit")))
                .with("credit_cash", Store.money(user.i("credit") / (double) POINTS_PER_YUAN))
                .with("total_fee", Store.money(goods + shipping(goods)));
    }

    /** What an order of the selected rows costs with this address, coupon and points; refuses what cannot be used. */
    private static Row price(Req r, Row user) throws Fail {
        Row a = r.store.find("addresses", "id", r.s("address_id"));
        if (a == null || !a.is("user_id", user.s("id"))) throw new Fail("请选择收货地址");
        List<Row> rows = cart(r, user, true);
        if (rows.isEmpty()) throw new Fail("请先选择商品");
        double goods = goods(r, rows);
        double total = goods + shipping(goods);
        double couponMoney = 0;
        Row uc = null;
        if (!r.s("coupon_id").isEmpty()) {
            uc = r.store.find("user_coupons", "id", r.s("coupon_id"));
            if (uc == null || !uc.is("user_id", user.s("id")) || !usable(uc)) throw new Fail("优惠券不可用");
            Row c = r.store.get("coupons", uc.s("coupon_id"), "优惠券不可用");
            if (goods + 1e-9 < c.d("condition")) throw new Fail("订单未满" + c.s("condition") + "元，不能使用该优惠券");
            couponMoney = Math.min(c.d("money"), total);
        }
        int points = 0;
        if (r.i("pay_points") == 1) {
            points = (int) Math.min(user.i("credit"), Math.round((total - couponMoney) * POINTS_PER_YUAN));
        }
        double pointsMoney = points / (double) POINTS_PER_YUAN;
        return new Row().with("address", a).with("rows", rows).with("goods", goods).with("shipping", shipping(goods))
                .with("total", total).with("coupon", uc).with("coupon_money", couponMoney)
                .with("points", points).with("points_money", pointsMoney)
                .with("order_amount", Store.money(total - couponMoney - pointsMoney));
    }

    /** A user coupon (user_coupons row) is usable while unused (status 2) and not past its end date. */
    static boolean usable(Row uc) {
        String end = uc.s("end_time");
        if (end.length() == 10) end += " 23:59:59";
        return uc.i("status") == 2 && (end.isEmpty() || end.compareTo(Store.now()) >= 0);
    }

    private static Reply count(Req r) throws Fail {
        return Reply.ok(new Row().with("order_amount", price(r, r.user()).s("order_amount")));
    }

    private static final String[] INVOICE = {"electronic_type", "electronic_head", "identify_number", "company_name",
            "get_address", "get_bank", "get_bank_account", "get_phone", "get_email"};

    /** Creates the unpaid order (status 6) of the selected rows, uses the coupon and points, empties those rows. */
    private static Reply commit(Req r) throws Fail {
        Row user = r.user();
        Row p = price(r, user);
        Row a = (Row) p.get("address");
        List<Row> books = new ArrayList<>();
        for (Row c : p.<Row>list("rows")) {
            books.add(line(r, c).pick("book_id", "book_name", "cover", "price", "book_num").with("commented", 0));
        }
        Row order = r.store.insert("orders", new Row()
                .with("user_id", user.s("id"))
                .with("kind", "book")
                .with("status", 6)
                .with("goods_amount", Store.money(p.d("goods")))
                .with("shipping_price", Store.money(p.d("shipping")))
                .with("coupon_money", Store.money(p.d("coupon_money")))
                .with("points_money", Store.money(p.d("points_money")))
                .with("points_used", p.i("points"))
                .with("order_amount", p.s("order_amount"))
                .with("total_amount", p.s("order_amount"))
                .with("add_time", Store.now())
                .with("pay_name", "")
                .with("consignee", a.s("consignee"))
                .with("mobile", a.s("mobile"))
                .with("address2", a.s("address2"))
                .with("shipping_name_PINYEN", "")
                .with("invoice_no", "")
                .with("books", books));
        order.put("order_sn", Store.now().replaceAll("\\D", "") + order.s("id"));
        for (String f : INVOICE) order.put(f, r.s(f));
        Row uc = (Row) p.get("coupon");
        if (uc != null) {
            uc.put("status", 3);
            order.put("user_coupon_id", uc.s("id"));
        }
        if (p.i("points") > 0) {
            user.put("credit", String.valueOf(user.i("credit") - p.i("points")));
            r.store.insert("credit_logs", new Row().with("user_id", user.s("id"))
                    .with("note", "订单抵扣 " + order.s("order_sn")).with("credit", "-" + p.i("points"))
                    .with("add_time", Store.now()));
        }
        r.store.table("carts").removeAll(p.<Row>list("rows"));
        return Reply.ok("订单提交成功", order.s("id"));
    }

    /** Pays an unpaid order: by balance at once, or answers a channel's parameters (those never report paid). */
    private static Reply payOrder(Req r) throws Fail {
        Row user = r.user();
        Row order = r.store.find("orders", "id", r.s("order_id"));
        if (order == null || !order.is("user_id", user.s("id"))) throw new Fail("订单不存在");
        if (order.i("status") != 6) throw new Fail("订单不是待支付状态");
        String code = r.s("pay_code");
        if (Pay.BALANCE.equals(code)) {
            Pay.byBalance(r.store, user, r.s("pay_pwd"), order.d("order_amount"), "订单支付 " + order.s("order_sn"));
            Pay.settle(r.store, order, "余额支付");
            return Reply.ok("支付成功", new Row().with("pay_code", code));
        }
        return Reply.ok(Pay.channel(code, order.s("order_sn"), order.d("order_amount")));
    }
}
