package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's paths for the profile, points, coupons, wallet and account settings.
 */
final class MineApi {
    static final double CASH_LIMIT = 1000;

    private MineApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/User/profile", MineApi::profile);
        s.route("/index.php/User/comment", MineApi::comments);
        s.route("/index.php/User/impress", MineApi::impressions);
        s.route("/index.php/User/coupon", MineApi::coupons);
        s.route("/index.php/User/exchange", MineApi::exchange);
        s.route("/index.php/User/credit", MineApi::credit);
        s.route("/index.php/User/update_avatar", MineApi::updateAvatar);
        s.route("/index.php/User/update_nickname", MineApi::updateNickname);
        s.route("/index.php/User/update_pwd", MineApi::updatePassword);
        s.route("/index.php/User/pay_pwd", MineApi::payPassword);
        s.route("/index.php/Public/get_service_info", MineApi::service);
        s.route("/index.php/Index/article", MineApi::article);
        s.route("/index.php/User/balance", MineApi::wallet);
        s.route("/index.php/User/toRecharge", MineApi::recharge);
        s.route("/index.php/User/applyCash", MineApi::applyCash);
    }

    /** The user's summary: counts of cart rows and messages, points, balance and the audit state. */
    private static Reply profile(Req r) throws Fail {
        Row u = r.user();
        int cartRows = r.store.where("carts", c -> c.is("user_id", u.s("id"))).size();
        return Reply.ok(u.pick("id", "nickname", "avatar", "mobile", "credit", "balance", "rule_id", "status", "check_rule_status")
                .with("cart_count", String.valueOf(cartRows))
                .with("mess_count", r.store.table("messages").size()));
    }

    /** The user's rows of a table, newest first. */
    private static List<Row> mine(Req r, String table, Row u) {
        List<Row> rows = r.store.where(table, x -> x.is("user_id", u.s("id")));
        Collections.reverse(rows);
        return rows;
    }

    private static String bookName(Req r, String bookId) {
        Row book = r.store.find("books", "id", bookId);
        return book == null ? "" : book.s("name");
    }

    private static Reply comments(Req r) throws Fail {
        List<Row> out = new ArrayList<>();
        for (Row c : mine(r, "book_comments", r.user())) {
            out.add(c.pick("id", "content", "add_time").with("book_name", bookName(r, c.s("bid"))));
        }
        return Reply.ok(StubServer.page(out, r.i("page")));
    }

    /** Reading notes the user has paid the review of. */
    private static Reply impressions(Req r) throws Fail {
        List<Row> out = new ArrayList<>();
        for (Row i : mine(r, "impressions", r.user())) {
            if (i.is("paid", "1") || i.is("paid", "true")) {
                out.add(i.pick("id", "content", "add_time").with("bookname", bookName(r, i.s("bid"))));
            }
        }
        return Reply.ok(StubServer.page(out, r.i("page")));
    }

    private static String daysLater(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * Type 1: the coupons on offer for points (id = coupon id); 2: the user's usable ones, 3: the
     * used or expired ones (id = the user's coupon id).
     */
    private static Reply coupons(Req r) throws Fail {
        Row u = r.user();
        int type = r.i("type");
        List<Row> out = new ArrayList<>();
        if (type == 1) {
            for (Row c : r.store.table("coupons")) {
                out.add(c.pick("id", "name", "money", "condition", "credit")
                        .with("start_time", Store.now()).with("end_time", daysLater(c.i("days"))));
            }
        } else if (type == 2 || type == 3) {
            for (Row uc : mine(r, "user_coupons", u)) {
                boolean usable = CartApi.usable(uc);
                Row c = r.store.find("coupons", "id", uc.s("coupon_id"));
                if (c != null && usable == (type == 2)) {
                    out.add(c.pick("name", "money", "condition", "credit").with("id", uc.s("id"))
                            .with("start_time", uc.s("start_time")).with("end_time", uc.s("end_time")));
                }
            }
        } else {
            throw new Fail("优惠券类型错误");
        }
        return Reply.ok(new Row().with("coupon", out));
    }

    private static void creditLine(Req r, Row u, String note, int credit) {
        r.store.insert("credit_logs", new Row().with("user_id", u.s("id")).with("note", note)
                .with("credit", (credit > 0 ? "+" : "") + credit).with("add_time", Store.now()));
    }

    /** Buys a coupon with points: the points drop by its price, the coupon is the user's for its days. */
    private static Reply exchange(Req r) throws Fail {
        Row u = r.user();
        Row c = r.store.get("coupons", r.s("id"), "优惠券不存在");
        int price = c.i("credit");
        if (u.i("credit") < price) throw new Fail("积分不足");
        u.put("credit", String.valueOf(u.i("credit") - price));
        r.store.insert("user_coupons", new Row().with("user_id", u.s("id")).with("coupon_id", c.s("id"))
                .with("status", 2).with("start_time", Store.now()).with("end_time", daysLater(c.i("days"))));
        creditLine(r, u, "兑换" + c.s("name"), -price);
        return Reply.ok("兑换成功", null);
    }

    private static Reply credit(Req r) throws Fail {
        List<Row> out = new ArrayList<>();
        for (Row c : mine(r, "credit_logs", r.user())) {
            out.add(c.pick("note", "credit", "add_time"));
        }
        return Reply.ok(out);
    }

    private static Reply updateAvatar(Req r) throws Fail {
        Row u = r.user();
        u.put("avatar", r.need("avatar", "请上传头像"));
        return Reply.ok("头像修改成功", null);
    }

    private static Reply updateNickname(Req r) throws Fail {
        Row u = r.user();
        String nickname = r.need("nickname", "请输入昵称");
        if (nickname.length() > 16) throw new Fail("昵称最多16个字");
        u.put("nickname", nickname);
        return Reply.ok("修改成功", null);
    }

    /** A new login password, confirmed by a code sent to the user's own mobile; other logins end. */
    private static Reply updatePassword(Req r) throws Fail {
        Row u = r.user();
        String password = r.s("password");
        AccountApi.checkPassword(password);
        if (!password.equals(r.s("confirm_pwd"))) throw new Fail("两次输入密码不一致");
        r.store.useSmsCode(u.s("mobile"), AccountApi.CODE_RESET, r.s("code"));
        u.put("password", password);
        u.put("token", "");
        return Reply.ok("密码修改成功", null);
    }

    /** Sets the pay password (with a token) or recovers it (with a mobile and no token); a code of type 4 either way. */
    private static Reply payPassword(Req r) throws Fail {
        boolean forget = r.s("token").isEmpty() && r.has("mobile");
        Row u = forget ? r.store.find("users", "mobile", AccountApi.mobile(r)) : r.user();
        if (u == null) throw new Fail("该手机号未注册");
        String password = r.s("password");
        if (!password.matches("\\d{6}")) throw new Fail("支付密码为6位数字");
        if (!forget && !password.equals(r.s("confirm_pwd"))) throw new Fail("两次输入密码不一致");
        r.store.useSmsCode(u.s("mobile"), AccountApi.CODE_PAY, r.s("code"));
        u.put("pay_password", password);
        return Reply.ok(forget ? "密码修改成功" : "支付密码设置成功", null);
    }

    private static Reply service(Req r) throws Fail {
        if (r.store.table("service").isEmpty()) throw new Fail("暂无客服信息");
        return Reply.ok(r.store.table("service").get(0).pick("phone", "email", "qq"));
    }

    private static Reply article(Req r) throws Fail {
        return Reply.ok(r.store.get("articles", r.s("id"), "文章不存在").pick("id", "title", "content"));
    }

    private static Reply wallet(Req r) throws Fail {
        Row u = r.user();
        List<Row> out = new ArrayList<>();
        for (Row w : mine(r, "wallet", u)) {
            out.add(w.pick("note", "amount", "add_time", "type_name"));
        }
        return Reply.ok(new Row().with("balance", u.s("balance")).with("list", out));
    }

    private static double amount(Req r) throws Fail {
        try {
            double amount = Double.parseDouble(r.s("amount"));
            if (amount > 0 && amount < 1e9) return Math.round(amount * 100) / 100.0;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Fail("请输入正确的金额");
    }

    /** A recharge through an outside channel: only its parameters; the balance grows when the channel reports payment, which the stand-ins never do. */
    private static Reply recharge(Req r) throws Fail {
        Row u = r.user();
        double amount = amount(r);
        String sn = "CZ" + System.currentTimeMillis() + u.s("id");
        return Reply.ok(Pay.channel(r.s("pay_code"), sn, amount));
    }

    private static Reply applyCash(Req r) throws Fail {
        Row u = r.user();
        double amount = amount(r);
        if (amount > CASH_LIMIT) throw new Fail("单次最多提现1000元");
        if (amount > u.d("balance") + 1e-9) throw new Fail("余额不足");
        String[] to = {"微信", "支付宝", "银行卡"};
        int type = r.i("type");
        if (type < 1 || type > 3) throw new Fail("请选择提现方式");
        r.need("username", "请填写姓名");
        r.need("account", "请填写账号");
        if (type == 3) r.need("bankname", "请填写开户银行");
        u.put("balance", Store.money(u.d("balance") - amount));
        Pay.walletLine(r.store, u, "提现到" + to[type - 1], amount, "支出");
        return Reply.ok("提现申请已提交", null);
    }
}
