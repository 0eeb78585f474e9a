// Stand-in for the university API server: the attendance, course groups, mail and search methods, served from the store.
package apistub;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AttendanceRoutes {
    private AttendanceRoutes() {
    }

    static void install(ApiServer server) {
        JSONObject data = server.data();
        server.route("services/attendance/user_lists", r -> {
            String caller = r.userId();
            JSONArray out = new JSONArray();
            for (JSONObject list : objects(data.getJSONArray("attendance_lists"))) {
                JSONObject group = group(data, list.getString("course_unit_id"), list.getString("group_number"));
                if (group != null && contains(group.getJSONArray("lecturers"), caller)) out.put(listJson(data, list));
            }
            return new JSONObject().put("lists", out);
        });
        server.route("services/attendance/search_lists", r -> {
            JSONObject group = lecturedGroup(data, r);
            JSONArray out = new JSONArray();
            for (JSONObject list : objects(data.getJSONArray("attendance_lists"))) {
                if (sameGroup(list, group)) out.put(listJson(data, list));
            }
            return new JSONObject().put("lists", out);
        });
        server.route("services/attendance/list", r -> {
            JSONObject list = ownList(data, r);
            JSONObject entries = list.getJSONObject("entries");
            JSONArray out = new JSONArray();
            JSONObject group = group(data, list.getString("course_unit_id"), list.getString("group_number"));
            for (JSONObject student : objects(group.getJSONArray("participants"))) {
                out.put(new JSONObject(student.toString()).put("mode", entries.opt(student.getString("id"))));
            }
            return new JSONObject().put("students", out);
        });
        server.route("services/attendance/create_from_timetable", r -> {
            JSONObject group = lecturedGroup(data, r);
            String mode = mode(r.param("mode"), List.of("intramural", "remote", "hybrid"));
            JSONArray lists = data.getJSONArray("attendance_lists");
            JSONArray created = new JSONArray();
            for (JSONObject meeting : objects(group.getJSONArray("meetings"))) {
                JSONObject list = new JSONObject().put("id", String.valueOf(data.optInt("next_id", 1000)))
                        .put("date", meeting.getString("start_time")).put("mode", mode)
                        .put("course_unit_id", group.getString("course_unit_id"))
                        .put("group_number", group.getString("group_number")).put("entries", new JSONObject());
                data.put("next_id", data.optInt("next_id", 1000) + 1);
                lists.put(list);
                created.put(list.getString("id"));
            }
            return new JSONObject().put("list_ids", created);
        });
        server.route("services/attendance/delete_list", r -> {
            JSONObject list = ownList(data, r);
            JSONArray lists = data.getJSONArray("attendance_lists");
            for (int i = 0; i < lists.length(); i++) {
                if (lists.getJSONObject(i) == list) lists.remove(i);
            }
            return new JSONObject();
        });
        server.route("services/attendance/change_list_mode", r -> {
            ownList(data, r).put("mode", mode(r.param("mode"), List.of("intramural", "remote", "hybrid")));
            return new JSONObject();
        });
        server.route("services/attendance/update", r -> {
            JSONObject list = ownList(data, r);
            JSONObject group = group(data, list.getString("course_unit_id"), list.getString("group_number"));
            String user = r.param("user_id");
            boolean member = false;
            for (JSONObject student : objects(group.getJSONArray("participants"))) {
                member |= student.getString("id").equals(user);
            }
            if (!member) throw new ApiServer.ApiError(400, "Not a participant of the group");
            list.getJSONObject("entries").put(user, mode(r.param("mode"),
                    List.of("intramural", "remote", "justified_absence", "absence", "presence")));
            return new JSONObject();
        });
        server.route("services/courses/course_units", r -> {
            r.userId();
            JSONObject units = data.getJSONObject("course_units");
            JSONObject out = new JSONObject();
            for (String id : required(r, "unit_ids").split("\\|")) {
                if (units.has(id)) out.put(id, ApiServer.pick(units.getJSONObject(id), r.param("fields")));
            }
            return out;
        });
        server.route("services/groups/group", r -> {
            JSONObject group = group(data, required(r, "course_unit_id"), required(r, "group_number"));
            if (group == null) throw new ApiServer.ApiError(404, "Group not found");
            JSONObject unit = data.getJSONObject("course_units").getJSONObject(group.getString("course_unit_id"));
            JSONArray lecturers = new JSONArray();
            JSONArray participants = new JSONArray(group.getJSONArray("participants").toString());
            for (JSONObject user : objects(data.getJSONArray("users"))) {
                if (contains(group.getJSONArray("lecturers"), user.getString("id"))) lecturers.put(user);
                for (JSONObject p : objects(participants)) if (p.getString("id").equals(user.getString("id"))) p.putOpt("email", user.opt("email"));
            }
            boolean hasAttendance = false;
            int absences = 0;
            for (JSONObject list : objects(data.getJSONArray("attendance_lists"))) {
                if (!sameGroup(list, group)) continue;
                hasAttendance = true;
                if ("absence".equals(list.getJSONObject("entries").optString(r.userId()))) absences++;
            }
            return ApiServer.pick(unit, "course_id|course_name|term_id")
                    .put("term_name", new JSONObject().put("pl", unit.getString("term_id")).put("en", unit.getString("term_id")))
                    .put("class_type", data.getJSONObject("classtypes").getJSONObject(unit.getString("classtype_id")).get("name"))
                    .put("lecturers", lecturers).put("participants", participants)
                    .put("meetings", group.getJSONArray("meetings")).put("has_attendance", hasAttendance).put("absence_count", absences);
        });
        server.route("services/courses/classtypes_index", r -> data.getJSONObject("classtypes"));
        server.route("services/csgroups/user", r -> {
            String caller = r.userId();
            JSONArray out = new JSONArray();
            for (JSONObject group : objects(data.getJSONArray("custom_groups"))) {
                if (group.getString("owner").equals(caller)) out.put(ApiServer.pick(group, "id|name"));
            }
            return new JSONObject().put("groups", out);
        });
        server.route("services/csgroups/group", r -> {
            JSONObject group = ownGroup(data, r);
            JSONArray users = new JSONArray();
            for (JSONObject user : objects(data.getJSONArray("users"))) {
                if (contains(group.getJSONArray("user_ids"), user.getString("id"))) users.put(user);
            }
            return new JSONObject(group.toString()).put("users", users);
        });
        server.route("services/mailclient/recipient_groups", r -> {
            String caller = r.userId();
            JSONObject terms = new JSONObject();
            JSONArray termNodes = new JSONArray();
            for (JSONObject group : objects(data.getJSONArray("course_groups"))) {
                boolean member = contains(group.getJSONArray("lecturers"), caller);
                for (JSONObject p : objects(group.getJSONArray("participants"))) member |= p.getString("id").equals(caller);
                if (!member) continue;
                JSONObject unit = data.getJSONObject("course_units").getJSONObject(group.getString("course_unit_id"));
                String term = unit.getString("term_id");
                if (!terms.has(term)) {
                    terms.put(term, new JSONObject().put("name", new JSONObject().put("pl", term).put("en", term)));
                    termNodes.put(new JSONObject().put("id", term).put("key", ".Umail()Terms(" + term + ")")
                            .put("name", terms.getJSONObject(term).getJSONObject("name")).put("children", new JSONArray()));
                }
                for (JSONObject node : objects(termNodes)) {
                    if (!node.getString("id").equals(term)) continue;
                    String id = group.getString("course_unit_id") + "-" + group.getString("group_number");
                    node.getJSONArray("children").put(new JSONObject().put("id", id).put("key", id)
                            .put("name", unit.getJSONObject("course_name")).put("children", new JSONArray()));
                }
            }
            return new JSONObject().put("course_groups", termNodes).put("exam_groups", new JSONArray()).put("terms", terms);
        });
        server.route("services/csgroups/create", r -> {
            String name = required(r, "name").trim();
            for (JSONObject group : objects(data.getJSONArray("custom_groups"))) {
                if (group.getString("owner").equals(r.userId()) && group.getString("name").equals(name)) {
                    throw new ApiServer.ApiError(400, "Group name already used");
                }
            }
            String id = String.valueOf(data.optInt("next_id", 1000));
            data.put("next_id", data.optInt("next_id", 1000) + 1);
            JSONObject group = new JSONObject().put("id", id).put("name", name).put("owner", r.userId());
            for (String key : List.of("group_ids", "custom_group_ids", "user_ids", "emails")) {
                group.put(key, split(r.param(key)));
            }
            data.getJSONArray("custom_groups").put(group);
            return new JSONObject().put("custom_group_id", id);
        });
        server.route("services/csgroups/update", r -> {
            JSONObject group = ownGroup(data, r);
            group.put("name", required(r, "name").trim());
            // The client sends the people as tag_ids, the addresses as tags, the course and exam groups as roles, and
            // the custom groups as user_ids followed by the owner's own id; each is stored where the group is read from.
            for (String[] key : new String[][] {{"tag_ids", "user_ids"}, {"tags", "emails"}, {"roles", "group_ids"}}) {
                group.put(key[1], split(r.param(key[0])));
            }
            JSONArray ids = split(r.param("user_ids")), customGroups = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                if (!ids.getString(i).equals(r.userId())) customGroups.put(ids.getString(i));
            }
            group.put("custom_group_ids", customGroups);
            return new JSONObject();
        });
        server.route("services/csgroups/delete", r -> {
            JSONObject group = ownGroup(data, r);
            JSONArray groups = data.getJSONArray("custom_groups");
            for (int i = 0; i < groups.length(); i++) {
                if (groups.getJSONObject(i) == group) groups.remove(i);
            }
            return new JSONObject();
        });
        // Records the message in the store under a new id and delivers nothing, where the real
        // method sends the mail.
        server.route("services/mailclient/send", r -> {
            if (required(r, "recipients").isEmpty() && r.params().getOrDefault("groups", "").isEmpty()) {
                throw new ApiServer.ApiError(400, "No recipients");
            }
            String id = String.valueOf(data.optInt("next_id", 1000));
            data.put("next_id", data.optInt("next_id", 1000) + 1);
            JSONObject message = new JSONObject(r.params()).put("id", id).put("author", r.userId());
            data.getJSONArray("mail_messages").put(message);
            return new JSONObject().put("message_id", id);
        });
        server.route("services/mailclient/delete", r -> {
            List<String> ids = List.of(required(r, "message_ids").split("\\|"));
            JSONArray messages = data.getJSONArray("mail_messages");
            for (int i = messages.length() - 1; i >= 0; i--) {
                JSONObject m = messages.getJSONObject(i);
                if (ids.contains(m.getString("id")) && m.getString("author").equals(r.userId())) messages.remove(i);
            }
            return new JSONObject();
        });
        installMail(data, server);
        installSearch(data, server);
    }

    /** The mail history, the units that take mail and their case categories. */
    private static void installMail(JSONObject data, ApiServer server) {
        server.route("services/mailclient/user_messages", r -> {
            JSONArray messages = data.getJSONArray("mail_messages");
            JSONArray out = new JSONArray();
            for (int i = messages.length() - 1; i >= 0; i--) {
                if (messages.getJSONObject(i).getString("author").equals(r.userId())) out.put(messages.getJSONObject(i));
            }
            return new JSONObject().put("messages", out);
        });
        server.route("services/mailclient/units", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject unit : objects(data.getJSONArray("units"))) {
                if (!categories(data, unit.getString("id")).isEmpty()) out.put(unit);
            }
            return new JSONObject().put("units", out);
        });
        server.route("services/mailclient/case_categories", r ->
                new JSONObject().put("categories", new JSONArray(categories(data, required(r, "unit_id")))));
    }

    private static List<JSONObject> categories(JSONObject data, String unitId) throws JSONException {
        List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject category : objects(data.getJSONArray("case_categories"))) {
            if (category.getString("unit_id").equals(unitId)) found.add(category);
        }
        return found;
    }

    /** The search methods: a case-blind match of every word of the query, paged by start and num. */
    private static void installSearch(JSONObject data, ApiServer server) {
        server.route("services/users/search2", r -> {
            String among = r.params().getOrDefault("among", "all");
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject user : objects(data.getJSONArray("users"))) {
                boolean kind = among.equals("all") || (among.equals("students") ? user.optInt("student_status") != 0
                        : user.optInt("staff_status") != 0);
                if (kind && matches(user.optString("first_name") + " " + user.optString("last_name"), required(r, "query"))) {
                    found.add(new JSONObject().put("user", user));
                }
            }
            return page(found, r);
        });
        server.route("services/courses/search", r -> {
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject course : objects(data.getJSONArray("courses"))) {
                if (matches(course.getJSONObject("name").toString(), required(r, "name"))) found.add(course);
            }
            return page(found, r);
        });
        server.route("services/fac/search", r -> {
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject unit : objects(data.getJSONArray("units"))) {
                if (matches(unit.getJSONObject("name").toString(), required(r, "query"))) found.add(unit);
            }
            return page(found, r);
        });
        server.route("services/fac/faculty", r -> {
            for (JSONObject unit : objects(data.getJSONArray("units"))) {
                if (unit.getString("id").equals(required(r, "fac_id"))) return unit;
            }
            throw new ApiServer.ApiError(404, "Unit not found");
        });
    }

    private static boolean matches(String text, String query) {
        String haystack = text.toLowerCase(java.util.Locale.ROOT);
        for (String word : query.toLowerCase(java.util.Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    private static JSONObject page(List<JSONObject> found, ApiServer.Request r) throws JSONException {
        int start = Integer.parseInt(r.params().getOrDefault("start", "0"));
        int num = Integer.parseInt(r.params().getOrDefault("num", "20"));
        int end = Math.min(found.size(), start + num);
        return new JSONObject().put("items", new JSONArray(start < end ? found.subList(start, end) : List.of()))
                .put("next_page", end < found.size());
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) return true;
        }
        return false;
    }

    private static JSONArray split(String value) {
        return new JSONArray(value == null || value.isEmpty() ? List.of() : List.of(value.split("\\|")));
    }

    private static String required(ApiServer.Request r, String name) throws ApiServer.ApiError, JSONException {
        String value = r.param(name);
        if (value == null) throw new ApiServer.ApiError(400, "Missing parameter " + name);
        return value;
    }

    private static String mode(String value, List<String> allowed) throws ApiServer.ApiError, JSONException {
        if (!allowed.contains(value)) throw new ApiServer.ApiError(400, "Invalid mode " + value);
        return value;
    }

    private static JSONObject group(JSONObject data, String unit, String number) throws JSONException {
        for (JSONObject group : objects(data.getJSONArray("course_groups"))) {
            if (group.getString("course_unit_id").equals(unit) && group.getString("group_number").equals(number)) {
                return group;
            }
        }
        return null;
    }

    private static boolean sameGroup(JSONObject list, JSONObject group) throws JSONException {
        return list.getString("course_unit_id").equals(group.getString("course_unit_id"))
                && list.getString("group_number").equals(group.getString("group_number"));
    }

    /** The group of the call's course_unit_id and group_number; 403 unless the caller teaches it. */
    private static JSONObject lecturedGroup(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject group = group(data, required(r, "course_unit_id"), required(r, "group_number"));
        if (group == null) throw new ApiServer.ApiError(404, "Group not found");
        if (!contains(group.getJSONArray("lecturers"), r.userId())) throw new ApiServer.ApiError(403, "Not a lecturer of the group");
        return group;
    }

    /** The list of the call's list_id; 403 unless the caller teaches its group. */
    private static JSONObject ownList(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        String id = required(r, "list_id");
        for (JSONObject list : objects(data.getJSONArray("attendance_lists"))) {
            if (list.getString("id").equals(id)) {
                JSONObject group = group(data, list.getString("course_unit_id"), list.getString("group_number"));
                if (group == null || !contains(group.getJSONArray("lecturers"), r.userId())) {
                    throw new ApiServer.ApiError(403, "Not a lecturer of the group");
                }
                return list;
            }
        }
        throw new ApiServer.ApiError(404, "List not found");
    }

    private static JSONObject ownGroup(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        String id = required(r, "group_id");
        for (JSONObject group : objects(data.getJSONArray("custom_groups"))) {
            if (group.getString("id").equals(id) && group.getString("owner").equals(r.userId())) return group;
        }
        throw new ApiServer.ApiError(404, "Group not found");
    }

    /** A list as the client reads it, with its course unit's id. */
    private static JSONObject listJson(JSONObject data, JSONObject list) throws JSONException {
        return ApiServer.pick(list, "id|date|mode|group_number")
                .put("course_unit", new JSONObject().put("id", list.getString("course_unit_id")));
    }
}
