// Stand-in for the university API server: the surveys, guide, payments, grades, tests, cards and documents methods, served from the store.
package apistub;

final class ServicesRoutes {
    private ServicesRoutes() {
    }

    static void install(ApiServer server) {
    }
}
