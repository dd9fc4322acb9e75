package stubserver;

/**
 * The stand-in's paths for messages, votes and paid reading notes.
 */
final class InteractApi {
    private InteractApi() {
    }

    static void register(StubServer s) {
    }
}
