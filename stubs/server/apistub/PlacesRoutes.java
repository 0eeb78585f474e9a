// Stand-in for the university API server: the map, buildings, timetable, calendar, course and news methods, served from the store.
package apistub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlacesRoutes {
    private PlacesRoutes() {
    }

    static void install(ApiServer server) {
        JSONObject data = server.data();
        server.route("services/fac/faculty_index", r -> new JSONObject().put("faculties", data.getJSONArray("faculties")));
        server.route("services/geo/building_index", r -> {
            List<String> ids = r.param("building_ids") == null ? null : Arrays.asList(r.param("building_ids").split("\\|"));
            JSONArray out = new JSONArray();
            for (JSONObject b : list(data, "buildings")) {
                if (ids == null || ids.contains(b.getString("id"))) out.put(building(data, b, false));
            }
            return new JSONObject().put("buildings", out);
        });
        server.route("services/geo/building2", r -> building(data, find(data, "buildings", r.param("building_id")), true));
        server.route("services/geo/room", r -> find(data, "rooms", r.param("room_id")));
        server.route("services/courses/course_edition", r -> {
            for (JSONObject c : list(data, "course_editions")) {
                if (c.getString("id").equals(r.param("course_id")) && c.getString("term_id").equals(r.param("term_id"))) {
                    JSONObject out = new JSONObject(c.toString());
                    out.remove("activities");
                    return out;
                }
            }
            throw new ApiServer.ApiError(404, "Course not found");
        });
        server.route("services/tt/course_edition", r -> {
            JSONObject course = null;
            for (JSONObject c : list(data, "course_editions")) {
                if (c.getString("id").equals(r.param("course_id")) && c.getString("term_id").equals(r.param("term_id"))) course = c;
            }
            if (course == null) throw new ApiServer.ApiError(404, "Course not found");
            LocalDate monday = LocalDate.parse(r.param("start")).with(java.time.DayOfWeek.MONDAY);
            JSONArray out = new JSONArray();
            for (JSONObject a : list(course, "activities")) {
                LocalDate day = LocalDate.parse(a.getString("start_date"));
                for (; !day.isAfter(LocalDate.parse(a.getString("end_date"))); day = day.plusWeeks(1)) {
                    if (day.isBefore(monday) || !day.isBefore(monday.plusDays(7))) continue;
                    JSONObject activity = new JSONObject(a.toString());
                    for (String key : new String[] {"start_date", "end_date", "start", "end"}) activity.remove(key);
                    activity.put("start_time", day + " " + a.getString("start") + ":00");
                    activity.put("end_time", day + " " + a.getString("end") + ":00");
                    JSONObject building = find(data, "buildings", a.getString("building_id"));
                    activity.put("building_name", building.get("name"));
                    out.put(activity);
                }
            }
            return new JSONObject().put("activities", out);
        });
        server.route("services/news/search", r -> {
            List<JSONObject> news = new ArrayList<>(list(data, "news"));
            news.sort((a, b) -> b.optString("publication_date").compareTo(a.optString("publication_date")));
            return new JSONObject().put("items", new JSONArray(news));
        });
        server.route("services/calendar/search", r -> calendar(data, r,
                e -> e.isNull("faculty_id") || e.optString("faculty_id").equals(r.param("faculty_id"))));
        server.route("services/calendar/user_registrations", r -> {
            String user = r.userId();
            return calendar(data, r, e -> e.has("user_ids") && e.optJSONArray("user_ids").toString().contains("\"" + user + "\""));
        });
        server.route("services/tt/room", r -> {
            JSONObject room = find(data, "rooms", r.param("room_id"));
            return activities(data, r, "room_activities", a -> a.getString("room_id").equals(room.getString("id")));
        });
        server.route("services/tt/staff", r ->
                activities(data, r, "user_activities", a -> a.getString("user_id").equals(r.param("user_id"))));
        // The profile fields of the person page are kept with the users
        try {
            for (JSONObject profile : list(data, "user_profiles")) {
                for (JSONObject u : list(data, "users")) {
                    if (!u.getString("id").equals(profile.getString("id"))) continue;
                    for (java.util.Iterator<String> k = profile.keys(); k.hasNext(); ) {
                        String key = k.next();
                        u.put(key, profile.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("services/tt/user", r -> {
            String user = r.userId();
            return activities(data, r, "user_activities", a -> a.getString("user_id").equals(user));
        });
    }

    /** The weekly activities of the list that pass the filter, dated on the days start..start+days. */
    private static JSONObject activities(JSONObject data, ApiServer.Request r, String key, Test filter)
            throws JSONException, ApiServer.ApiError {
        LocalDate start = LocalDate.parse(r.param("start"));
        int days = Integer.parseInt(r.param("days"));
        JSONArray out = new JSONArray();
        for (LocalDate day = start; day.isBefore(start.plusDays(days)); day = day.plusDays(1)) {
            for (JSONObject a : list(data, key)) {
                if (!filter.test(a) || !a.getJSONArray("weekdays").toString().contains(String.valueOf(day.getDayOfWeek().getValue()))) continue;
                JSONObject room = find(data, "rooms", a.getString("room_id"));
                JSONObject building = find(data, "buildings", room.getString("building_id"));
                JSONObject activity = new JSONObject(a.toString());
                for (String k : new String[] {"weekdays", "start", "end", "user_id"}) activity.remove(k);
                activity.put("start_time", day + " " + a.getString("start") + ":00");
                activity.put("end_time", day + " " + a.getString("end") + ":00");
                activity.put("room_number", room.getString("number"));
                activity.put("building_id", building.getString("id"));
                activity.put("building_name", building.get("name"));
                activity.put("address", building.getString("postal_address"));
                activity.put("location", building.opt("location"));
                out.put(activity);
            }
        }
        return new JSONObject().put("activities", out);
    }

    private interface Test {
        boolean test(JSONObject o) throws JSONException;
    }

    /** Calendar entries on some day of start_date..end_date that pass the filter. */
    private static JSONObject calendar(JSONObject data, ApiServer.Request r, java.util.function.Predicate<JSONObject> filter)
            throws JSONException {
        String start = r.param("start_date"), end = r.param("end_date");
        JSONArray out = new JSONArray();
        for (JSONObject e : list(data, "calendar_entries")) {
            if (e.optString("end_date").compareTo(start) >= 0 && e.optString("start_date").compareTo(end) <= 0 && filter.test(e)) {
                JSONObject entry = new JSONObject();
                for (String key : new String[] {"id", "name", "start_date", "end_date", "type", "event"}) entry.putOpt(key, e.opt(key));
                out.put(entry);
            }
        }
        return new JSONObject().put("entries", out);
    }

    static List<JSONObject> list(JSONObject data, String key) {
        JSONArray array = data.optJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }

    /** The item with this id; 404 when there is none. */
    static JSONObject find(JSONObject data, String key, String id) throws ApiServer.ApiError, JSONException {
        JSONArray array = data.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getJSONObject(i).optString("id").equals(id)) return array.getJSONObject(i);
        }
        throw new ApiServer.ApiError(404, "Not found: " + key + " " + id);
    }

    /** A building with its faculties (and rooms, when asked for). */
    private static JSONObject building(JSONObject data, JSONObject b, boolean withRooms) throws JSONException, ApiServer.ApiError {
        JSONObject out = new JSONObject(b.toString());
        out.remove("faculty_ids");
        JSONArray faculties = new JSONArray();
        JSONArray ids = b.optJSONArray("faculty_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            faculties.put(find(data, "faculties", ids.getString(i)));
        }
        out.put("faculties", faculties);
        if (withRooms) {
            JSONArray rooms = new JSONArray();
            for (JSONObject room : list(data, "rooms")) {
                if (room.getString("building_id").equals(b.getString("id"))) rooms.put(room);
            }
            out.put("rooms", rooms);
        }
        return out;
    }
}
