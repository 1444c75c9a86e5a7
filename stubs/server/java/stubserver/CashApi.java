// Part of the stand-in API server (see StubServer): the calls of the app's Cash screens.
package stubserver;

final class CashApi {
    private CashApi() {
    }

    static void register(StubServer s) {
    }
}
