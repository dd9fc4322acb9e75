package stubserver;

/**
 * The stand-in's paths for profile, points, coupons, wallet and account settings.
 */
final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
    }
}
