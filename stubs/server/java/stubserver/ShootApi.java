// Part of the stand-in API server (see StubServer): the calls of the app's Shoot screens.
package stubserver;

final class ShootApi {
    private ShootApi() {
    }

    static void register(StubServer s) {
    }
}
