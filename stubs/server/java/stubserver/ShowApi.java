// Part of the stand-in API server (see StubServer): the calls of the app's Show screens.
package stubserver;

final class ShowApi {
    private ShowApi() {
    }

    static void register(StubServer s) {
    }
}
