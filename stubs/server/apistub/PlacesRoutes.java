// Stand-in for the university API server: the map, buildings, timetable, calendar, course and news methods, served from the store.
package apistub;

final class PlacesRoutes {
    private PlacesRoutes() {
    }

    static void install(ApiServer server) {
    }
}
