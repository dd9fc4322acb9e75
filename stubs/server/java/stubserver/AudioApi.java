package stubserver;

/**
 * The stand-in's paths for audio items and downloads.
 */
final class AudioApi {
    private AudioApi() {
    }

    static void register(StubServer s) {
    }
}
