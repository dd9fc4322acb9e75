package stubserver;

/**
 * The stand-in's paths for member cards, the bookshelf and my e-books.
 */
final class ShelfApi {
    private ShelfApi() {
    }

    static void register(StubServer s) {
    }
}
