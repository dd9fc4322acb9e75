package stubserver;

/**
 * The stand-in's paths for cart, checkout and order payment.
 */
final class CartApi {
    private CartApi() {
    }

    static void register(StubServer s) {
    }
}
