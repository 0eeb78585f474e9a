// Stand-in for the university API server: the meetings and registrations methods, served from the store.
package apistub;

final class MeetingsRoutes {
    private MeetingsRoutes() {
    }

    static void install(ApiServer server) {
    }
}
