// Part of the stand-in API server (see StubServer): the calls of the app's Mine screens.
package stubserver;

final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
    }
}
