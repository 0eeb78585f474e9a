// Stand-in for the university API server: the meetings and registrations methods, served from the store.
package apistub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MeetingsRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MeetingsRoutes() {
    }

    static void install(ApiServer server) {
        JSONObject data = server.data();
        server.route("services/meetings/lecturer_meetings", r -> {
            String caller = r.userId();
            return items(find(data, "meetings", m -> m.optString("lecturer_id").equals(caller)), m -> meeting(data, m));
        });
        server.route("services/terms/terms", r -> {
            JSONObject out = new JSONObject();
            for (String id : require(r, "term_ids").split("\\|")) {
                JSONObject term = one(data, "terms", id);
                if (term != null) out.put(id, term);
            }
            return out;
        });
        server.route("services/meetings/meeting_dates", r -> {
            r.userId();
            String meetingId = require(r, "meeting_id");
            return items(find(data, "meeting_dates", d -> d.optString("meeting_id").equals(meetingId)),
                    d -> date(data, d, r.userId()));
        });
        server.route("services/meetings/participants", r -> {
            String caller = r.userId();
            JSONObject date = existing(data, "meeting_dates", require(r, "meeting_date_id"));
            lecturerOf(data, date, caller);
            return items(find(data, "meeting_participants", p -> p.optString("meeting_date_id").equals(date.optString("id"))),
                    p -> participant(data, p, caller));
        });
        server.route("services/meetings/substantiations", r -> {
            r.userId();
            String kind = require(r, "kind");
            String faculty = r.param("fac_id");
            return items(find(data, "substantiations", s -> s.optString("kind").equals(kind)
                    && s.optString("fac_id").equals(faculty)), s -> s);
        });
        server.route("services/meetings/accept_participant", r -> {
            JSONObject p = managed(data, r);
            JSONObject date = one(data, "meeting_dates", p.optString("meeting_date_id"));
            if (count(data, date, "main") >= date.optInt("seats_limit")) throw new ApiServer.ApiError(400, "seats_limit_exceeded");
            p.put("list_type", "main").put("status", "accepted");
            return new JSONObject();
        });
        server.route("services/meetings/reject_participant", r -> {
            JSONObject p = managed(data, r);
            p.put("list_type", "rejected").put("status", "rejected").put("rejection_comment", r.param("comment"));
            p.put("rejection_substantiation_id", r.param("substantiation_id"));
            return new JSONObject();
        });
        server.route("services/meetings/sign_up_user", r -> {
            JSONObject date = existing(data, "meeting_dates", require(r, "meeting_date_id"));
            lecturerOf(data, date, r.userId());
            JSONObject user = existing(data, "users", require(r, "user_id"));
            return add(data, date, new JSONObject().put("user_id", user.optString("id")), require(r, "status"), r);
        });
        server.route("services/meetings/sign_up_external", r -> {
            JSONObject date = existing(data, "meeting_dates", require(r, "meeting_date_id"));
            lecturerOf(data, date, r.userId());
            JSONObject person = new JSONObject().put("external_first_name", require(r, "first_name"))
                    .put("external_last_name", require(r, "last_name")).put("email", require(r, "email"))
                    .put("contact_data", r.param("contact_data"));
            return add(data, date, person, require(r, "status"), r);
        });
        server.route("services/users/search", r -> {
            r.userId();
            String query = require(r, "query").toLowerCase();
            int start = Integer.parseInt(r.params().getOrDefault("start", "0"));
            int num = Integer.parseInt(r.params().getOrDefault("num", "20"));
            List<JSONObject> found = find(data, "users", u -> (u.optString("first_name") + " " + u.optString("last_name"))
                    .toLowerCase().contains(query));
            JSONObject out = items(found.subList(Math.min(start, found.size()), Math.min(start + num, found.size())), u -> u);
            return out.put("next_page", start + num < found.size());
        });
        server.route("services/meetings/notes", r -> {
            String caller = r.userId();
            return items(find(data, "meeting_notes", n -> n.optString("lecturer_id").equals(caller)
                    && n.optString("fac_id").equals(r.param("fac_id")) && n.optString("term_id").equals(r.param("term_id"))
                    && n.optString("student_id").equals(r.param("student_id"))), n -> n);
        });
        server.route("services/meetings/put_note", r -> {
            String caller = r.userId();
            String type = require(r, "type");
            String faculty = require(r, "fac_id"), term = require(r, "term_id"), student = require(r, "student_id");
            List<JSONObject> same = find(data, "meeting_notes", n -> n.optString("lecturer_id").equals(caller)
                    && n.optString("fac_id").equals(faculty) && n.optString("term_id").equals(term)
                    && n.optString("student_id").equals(student) && n.optString("type").equals(type));
            JSONObject note = same.isEmpty() ? null : same.get(0);
            if (note == null) {
                note = new JSONObject().put("id", nextId(data, "meeting_notes")).put("lecturer_id", caller)
                        .put("fac_id", r.param("fac_id")).put("term_id", r.param("term_id"))
                        .put("student_id", r.param("student_id")).put("type", type);
                data.getJSONArray("meeting_notes").put(note);
            }
            note.put("text", r.param("text"));
            return new JSONObject().put("id", note.optString("id"));
        });
        server.route("services/meetings/delete_note", r -> {
            String caller = r.userId();
            JSONArray notes = data.getJSONArray("meeting_notes");
            for (int i = 0; i < notes.length(); i++) {
                JSONObject n = notes.getJSONObject(i);
                if (n.optString("id").equals(require(r, "note_id")) && n.optString("lecturer_id").equals(caller)
                        && n.optString("type").equals(require(r, "type"))) {
                    notes.remove(i);
                    return new JSONObject();
                }
            }
            throw new ApiServer.ApiError(404, "Note not found");
        });
        server.route("services/meetings/courses", r -> {
            String caller = r.userId();
            return items(find(data, "meeting_courses", c -> c.optJSONArray("student_ids").toString().contains("\"" + caller + "\"")), c -> c);
        });
        server.route("services/courses/course", r -> {
            r.userId();
            JSONObject course = existing(data, "courses", require(r, "course_id"));
            return course;
        });
        server.route("services/meetings/meeting", r -> {
            r.userId();
            return meeting(data, existing(data, "meetings", require(r, "meeting_id")));
        });
        server.route("services/meetings/course_meetings", r -> {
            r.userId();
            String course = require(r, "course_id");
            return items(find(data, "meetings", m -> m.optString("course_id").equals(course)), m -> meeting(data, m));
        });
        server.route("services/registrations/user_registrations", r -> {
            String caller = r.userId();
            return items(find(data, "course_registrations", c -> c.optJSONArray("student_ids").toString().contains("\"" + caller + "\"")), c -> c);
        });
        server.route("services/registrations/courses_cart", r -> {
            String caller = r.userId();
            return items(find(data, "course_registrations_cart", c -> c.optString("user_id").equals(caller)), c -> c);
        });
        server.route("services/registrations/round_courses", r -> {
            String caller = r.userId();
            String round = require(r, "round_id");
            return items(find(data, "round_courses", c -> c.optString("round_id").equals(round)), c -> new JSONObject(c.toString())
                    .put("is_registered", registration(data, caller, c.optString("course_id"), c.optString("term_id")) != null));
        });
        server.route("services/progs/student", r -> {
            String caller = r.userId();
            return items(find(data, "student_programmes", p -> p.optString("user_id").equals(caller)), p -> p);
        });
        server.route("services/registrations/register_course", r -> {
            String caller = r.userId();
            String round = require(r, "round_id"), course = require(r, "course_id"), term = require(r, "term_id");
            List<JSONObject> offered = find(data, "round_courses", c -> c.optString("round_id").equals(round)
                    && c.optString("course_id").equals(course) && c.optString("term_id").equals(term));
            if (offered.isEmpty()) throw new ApiServer.ApiError(404, "Course not in round");
            if (registration(data, caller, course, term) != null) throw new ApiServer.ApiError(400, "already_registered");
            JSONObject roundObj = null;
            for (JSONObject reg : find(data, "course_registrations", c -> true))
                for (int i = 0; i < reg.getJSONArray("rounds").length(); i++)
                    if (reg.getJSONArray("rounds").getJSONObject(i).optString("id").equals(round)) roundObj = reg.getJSONArray("rounds").getJSONObject(i);
            if (roundObj == null || !roundObj.optString("status").equals("active")) throw new ApiServer.ApiError(400, "round_not_active");
            if (roundObj.has("limit") && find(data, "course_registrations_cart", c -> c.optString("user_id").equals(caller)
                    && c.optString("round_id").equals(round)).size() >= roundObj.getInt("limit")) throw new ApiServer.ApiError(400, "limit_reached");
            JSONObject entry = new JSONObject().put("id", "CR-" + caller + "-" + course + "-" + term).put("user_id", caller)
                    .put("course_id", course).put("course_name", offered.get(0).get("course_name")).put("term_id", term).put("round_id", round);
            if (offered.get(0).optBoolean("is_pin_required")) {
                String programme = require(r, "programme_id");
                List<JSONObject> own = find(data, "student_programmes", p -> p.optString("user_id").equals(caller) && p.optString("id").equals(programme));
                if (own.isEmpty()) throw new ApiServer.ApiError(400, "programme_not_found");
                JSONArray stages = own.get(0).optJSONArray("stages");
                if (stages != null && stages.length() > 0 && !stages.toString().contains("\"id\":\"" + r.param("stage_id") + "\""))
                    throw new ApiServer.ApiError(400, "stage_not_found");
                entry.put("programme_id", programme).put("stage_id", r.param("stage_id"));
            }
            data.getJSONArray("course_registrations_cart").put(entry);
            return new JSONObject();
        });
        server.route("services/registrations/unregister_course", r -> {
            String caller = r.userId();
            JSONObject entry = registration(data, caller, require(r, "course_id"), require(r, "term_id"));
            if (entry == null) throw new ApiServer.ApiError(400, "not_registered");
            JSONArray cart = data.getJSONArray("course_registrations_cart");
            for (int i = 0; i < cart.length(); i++) if (cart.getJSONObject(i) == entry) cart.remove(i);
            return new JSONObject();
        });
        server.route("services/meetings/user_meeting_dates", r -> {
            String caller = r.userId();
            String user = require(r, "user_id");
            java.time.LocalDate from = java.time.LocalDate.parse(require(r, "start"));
            String start = from.toString(), end = from.plusDays(Integer.parseInt(require(r, "days"))).toString();
            return items(find(data, "meeting_dates", d -> d.optString("start_time").compareTo(start) >= 0
                    && d.optString("start_time").compareTo(end) < 0
                    && (user.equals(one(data, "meetings", d.optString("meeting_id")).optString("lecturer_id"))
                        || !find(data, "meeting_participants", p -> p.optString("meeting_date_id").equals(d.optString("id"))
                            && p.optString("user_id").equals(user)).isEmpty())), d -> date(data, d, caller));
        });
        server.route("services/meetings/cart", r -> {
            String caller = r.userId();
            return items(find(data, "meeting_participants", p -> p.optString("user_id").equals(caller)),
                    p -> participant(data, p, caller));
        });
        server.route("services/meetings/sign_up", r -> {
            String caller = r.userId();
            JSONObject date = existing(data, "meeting_dates", require(r, "meeting_date_id"));
            if (!find(data, "meeting_participants", p -> p.optString("user_id").equals(caller)
                    && p.optString("meeting_date_id").equals(date.optString("id"))).isEmpty()) {
                throw new ApiServer.ApiError(400, "user_already_subscribed");
            }
            boolean main = count(data, date, "main") < date.optInt("seats_limit");
            if (!main && count(data, date, "reserve") >= date.optInt("reserve_seats_limit")) {
                throw new ApiServer.ApiError(400, "seats_limit_exceeded");
            }
            return add(data, date, new JSONObject().put("user_id", caller), main ? "accepted" : "waiting", r);
        });
        server.route("services/meetings/sign_off", r -> {
            String caller = r.userId();
            JSONArray all = data.getJSONArray("meeting_participants");
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.optString("user_id").equals(caller) && p.optString("meeting_date_id").equals(require(r, "meeting_date_id"))) {
                    all.remove(i);
                    return new JSONObject();
                }
            }
            throw new ApiServer.ApiError(404, "Not signed up");
        });
    }

    private static String require(ApiServer.Request r, String name) throws ApiServer.ApiError, JSONException {
        String value = r.param(name);
        if (value == null || value.isEmpty()) throw new ApiServer.ApiError(400, "Missing parameter " + name);
        return value;
    }

    private static List<JSONObject> find(JSONObject data, String key, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.optJSONArray(key);
        for (int i = 0; all != null && i < all.length(); i++) {
            if (p.test(all.optJSONObject(i))) out.add(all.optJSONObject(i));
        }
        return out;
    }

    private static JSONObject one(JSONObject data, String key, String id) {
        List<JSONObject> found = find(data, key, o -> o.optString("id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject existing(JSONObject data, String key, String id) throws ApiServer.ApiError, JSONException {
        JSONObject o = one(data, key, id);
        if (o == null) throw new ApiServer.ApiError(404, "Not found: " + id);
        return o;
    }

    interface Mapper {
        JSONObject map(JSONObject o) throws ApiServer.ApiError, JSONException;
    }

    private static JSONObject items(List<JSONObject> list, Mapper m) throws ApiServer.ApiError, JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : list) out.put(m.map(o));
        return new JSONObject().put("items", out);
    }

    private static String nextId(JSONObject data, String key) throws JSONException {
        int max = 0;
        for (JSONObject o : find(data, key, o -> true)) max = Math.max(max, Integer.parseInt(o.optString("id", "0")));
        return String.valueOf(max + 1);
    }

    private static JSONObject registration(JSONObject data, String user, String course, String term) {
        List<JSONObject> found = find(data, "course_registrations_cart", c -> c.optString("user_id").equals(user)
                && c.optString("course_id").equals(course) && c.optString("term_id").equals(term));
        return found.isEmpty() ? null : found.get(0);
    }

    private static int count(JSONObject data, JSONObject date, String listType) throws JSONException {
        return find(data, "meeting_participants", p -> p.optString("meeting_date_id").equals(date.optString("id"))
                && p.optString("list_type").equals(listType)).size();
    }

    private static void lecturerOf(JSONObject data, JSONObject date, String caller) throws ApiServer.ApiError, JSONException {
        JSONObject meeting = one(data, "meetings", date.optString("meeting_id"));
        if (!meeting.optString("lecturer_id").equals(caller)) throw new ApiServer.ApiError(403, "no_user_permissions");
    }

    /** A participant of a date of the caller's meeting. */
    private static JSONObject managed(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject p = existing(data, "meeting_participants", require(r, "participant_id"));
        lecturerOf(data, one(data, "meeting_dates", p.optString("meeting_date_id")), r.userId());
        return p;
    }

    private static JSONObject add(JSONObject data, JSONObject date, JSONObject p, String status, ApiServer.Request r) throws JSONException {
        p.put("id", nextId(data, "meeting_participants")).put("meeting_date_id", date.optString("id"))
                .put("status", status).put("list_type", status.equals("accepted") ? "main" : "reserve")
                .put("substantiation_id", r.param("substantiation_id")).put("comment", r.param("comment"));
        data.getJSONArray("meeting_participants").put(p);
        return new JSONObject().put("id", p.optString("id"));
    }

    private static JSONObject meeting(JSONObject data, JSONObject m) throws JSONException {
        JSONObject out = new JSONObject(m.toString());
        JSONObject term = one(data, "terms", m.optString("term_id"));
        if (term != null) out.put("term", term);
        JSONObject lecturer = one(data, "users", m.optString("lecturer_id"));
        if (lecturer != null) out.put("lecturer", lecturer);
        String now = LocalDateTime.now().format(TIME);
        String soonest = null;
        for (JSONObject d : find(data, "meeting_dates", d -> d.optString("meeting_id").equals(m.optString("id")))) {
            String start = d.optString("start_time");
            if (start.compareTo(now) >= 0 && (soonest == null || start.compareTo(soonest) < 0)) soonest = start;
        }
        if (soonest != null) out.put("soonest_datetime", soonest);
        return out;
    }

    private static JSONObject date(JSONObject data, JSONObject d, String caller) throws JSONException {
        JSONObject out = new JSONObject(d.toString());
        out.put("meeting", meeting(data, one(data, "meetings", d.optString("meeting_id"))));
        int main = count(data, d, "main");
        int reserve = count(data, d, "reserve");
        out.put("accepted_count", main).put("waiting_count", reserve);
        List<JSONObject> mine = find(data, "meeting_participants", p -> p.optString("user_id").equals(caller)
                && p.optString("meeting_date_id").equals(d.optString("id")));
        String now = LocalDateTime.now().format(TIME);
        boolean open = d.optString("registration_start_time").compareTo(now) <= 0
                && d.optString("registration_end_time").compareTo(now) >= 0;
        if (!mine.isEmpty()) out.put("user_status", mine.get(0).optString("status"));
        out.put("can_i_sign_up", mine.isEmpty() && open && (main < d.optInt("seats_limit") || reserve < d.optInt("reserve_seats_limit")));
        out.put("can_i_sign_out", !mine.isEmpty() && open);
        return out;
    }

    private static JSONObject participant(JSONObject data, JSONObject p, String caller) throws JSONException {
        JSONObject out = new JSONObject(p.toString());
        out.put("meeting_date", date(data, one(data, "meeting_dates", p.optString("meeting_date_id")), caller));
        JSONObject user = one(data, "users", p.optString("user_id"));
        out.put("is_external", user == null);
        if (user != null) out.put("user", user).put("email", user.optString("email"));
        String list = p.optString("list_type");
        JSONArray actions = new JSONArray();
        if (!list.equals("main")) actions.put("accept");
        if (!list.equals("rejected")) actions.put("reject");
        if (out.has("email")) actions.put("send_email");
        out.put("lecturer_actions", actions);
        JSONObject meeting = one(data, "meetings", out.getJSONObject("meeting_date").optString("meeting_id"));
        out.put("public_notes", new JSONArray(find(data, "meeting_notes", n -> meeting != null && n.optString("type").equals("public")
                && n.optString("student_id").equals(p.optString("user_id")) && n.optString("lecturer_id").equals(meeting.optString("lecturer_id"))
                && n.optString("term_id").equals(meeting.optString("term_id")))));
        out.put("user_actions", new JSONArray(p.optString("user_id").equals(caller) ? List.of("sign_out") : List.of()));
        if (list.equals("reserve")) {
            List<JSONObject> queue = find(data, "meeting_participants", q -> q.optString("meeting_date_id")
                    .equals(p.optString("meeting_date_id")) && q.optString("list_type").equals("reserve"));
            out.put("number_in_queue", queue.indexOf(p) + 1);
        }
        for (String key : new String[] {"substantiation", "rejection_substantiation"}) {
            JSONObject s = one(data, "substantiations", p.optString(key + "_id"));
            if (s != null) out.put(key, s);
        }
        return out;
    }
}
