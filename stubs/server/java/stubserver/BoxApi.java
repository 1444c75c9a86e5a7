// Part of the stand-in API server (see StubServer): the calls of the app's Box screens.
package stubserver;

final class BoxApi {
    private BoxApi() {
    }

    static void register(StubServer s) {
    }
}
