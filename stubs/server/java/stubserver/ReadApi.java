package stubserver;

/**
 * The stand-in's paths for chapters and e-book purchase for the reader.
 */
final class ReadApi {
    private ReadApi() {
    }

    static void register(StubServer s) {
    }
}
