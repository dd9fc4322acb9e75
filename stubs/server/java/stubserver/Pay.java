package stubserver;

/**
 * Payments on the stand-in. Balance payments are real: the pay password and the balance are
 * checked, the balance drops and a wallet line is written. The outside channels (WeChat, Alipay,
 * UnionPay) only get the parameters their SDKs would be handed; the app's billing stand-ins answer
 * unpaid, so nothing paid that way is granted here.
 */
final class Pay {
    static final String BALANCE = "balance";
    static final String WEIXIN = "weixin";
    static final String ALIPAY = "alipay";
    static final String UNIONPAY = "unionpay";

    private Pay() {
    }

    /** Takes amount from the user's balance for note, or refuses. */
    static void byBalance(Store store, Row user, String payPwd, double amount, String note) throws Fail {
        if (user.s("pay_password").isEmpty()) throw new Fail("请先设置支付密码");
        if (!user.s("pay_password").equals(payPwd)) throw new Fail("支付密码错误");
        if (user.d("balance") + 1e-9 < amount) throw new Fail("余额不足");
        user.put("balance", Store.money(user.d("balance") - amount));
        walletLine(store, user, note, amount, "支出");
    }

    static void walletLine(Store store, Row user, String note, double amount, String typeName) {
        store.insert("wallet", new Row()
                .with("user_id", user.s("id"))
                .with("note", note)
                .with("amount", Store.money(amount))
                .with("add_time", Store.now())
                .with("type_name", typeName));
    }

    /**
     * Marks an order paid (by balance; the channels never answer paid): an e-book order is done
     * at once (status 1) and its books count as bought; a paper order is shipped at once (status
     * 3, with a carrier and a tracking number), since no path of the app ships it.
     */
    static void settle(Store store, Row order, String payName) {
        order.put("pay_name", payName);
        order.put("pay_time", Store.now());
        if ("ebook".equals(order.s("kind"))) {
            order.put("status", 1);
            for (Row line : order.<Row>list("books")) {
                store.grantBook(order.s("user_id"), line.s("book_id"));
            }
        } else {
            order.put("status", 3);
            order.put("shipping_name", "顺丰速运");
            order.put("shipping_name_PINYEN", "shunfeng");
            order.put("invoice_no", "SF" + (1000000000L + order.i("id")));
        }
    }

    /** The data a channel payment answers with: pay_code and the keys the app hands its pay SDK. */
    static Row channel(String payCode, String orderSn, double amount) throws Fail {
        Row data = new Row().with("pay_code", payCode);
        String nonce = Long.toHexString(Double.doubleToLongBits(amount) ^ orderSn.hashCode());
        switch (payCode) {
            case WEIXIN:
                return data.with("appid", "stub-wechat-app")
                        .with("partnerid", "stub-partner")
                        .with("prepayid", "wx" + orderSn)
                        .with("package", "Sign=WXPay")
                        .with("noncestr", nonce)
                        .with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .with("sign", "stub-" + nonce);
            case ALIPAY:
                return data.with("param", "out_trade_no=" + orderSn + "&total_amount=" + Store.money(amount));
            case UNIONPAY:
                return data.with("tn", "tn" + orderSn);
            default:
                throw new Fail("不支持的支付方式");
        }
    }
}
