// Stand-in for the university API server: the attendance, course groups, mail and search methods, served from the store.
package apistub;

final class AttendanceRoutes {
    private AttendanceRoutes() {
    }

    static void install(ApiServer server) {
    }
}
