package stubserver;

/**
 * The stand-in's paths for delivery addresses and invoice information.
 */
final class AddressApi {
    private AddressApi() {
    }

    static void register(StubServer s) {
    }
}
