package stubserver;

/**
 * The stand-in's paths for book detail, comments, reading notes, shelf and cart adds, share.
 */
final class BookApi {
    private BookApi() {
    }

    static void register(StubServer s) {
    }
}
