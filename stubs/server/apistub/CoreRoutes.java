// Stand-in for the university API server: the push, dashboard and login-code methods, served from the store.
package apistub;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void install(ApiServer server) {
    }
}
