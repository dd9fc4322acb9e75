package stubserver;

/**
 * The stand-in's paths for the profile, points, coupons, wallet and account settings.
 */
final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/User/profile", MineApi::profile);
    }

    /** The user's summary: counts of cart rows and messages, points, balance and the audit state. */
    private static Reply profile(Req r) throws Fail {
        Row u = r.user();
        int cartRows = r.store.where("carts", c -> c.is("user_id", u.s("id"))).size();
        return Reply.ok(u.pick("id", "nickname", "avatar", "mobile", "credit", "balance", "rule_id", "status", "check_rule_status")
                .with("cart_count", String.valueOf(cartRows))
                .with("mess_count", r.store.table("messages").size()));
    }
}
