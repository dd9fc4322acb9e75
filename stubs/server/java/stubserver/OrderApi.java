package stubserver;

/**
 * The stand-in's paths for my orders.
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register(StubServer s) {
    }
}
