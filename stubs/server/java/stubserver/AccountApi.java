package stubserver;

/**
 * The stand-in's paths for accounts, SMS codes, identity audit, uploads (issue Accounts).
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
    }
}
