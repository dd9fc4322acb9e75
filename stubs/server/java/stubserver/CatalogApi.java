package stubserver;

/**
 * The stand-in's paths for home page, news, featured, rankings, subjects, categories, search.
 */
final class CatalogApi {
    private CatalogApi() {
    }

    static void register(StubServer s) {
    }
}
