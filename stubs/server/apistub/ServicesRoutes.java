// Stand-in for the university API server: the surveys, guide, payments, grades, tests, cards and documents methods, served from the store.
package apistub;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves these methods from the single JSONObject that server.data() returns, reading its arrays
 * and changing them in place, so that one call's effect, such as a set grade or a filled survey,
 * shows in later calls. Receive codes, card tokens and distribution passes are drawn from
 * SecureRandom and kept in that store rather than sent anywhere.
 */
final class ServicesRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ServicesRoutes() {
    }

    static void install(ApiServer server) {
        installGradesAndCards(server);
        installTestsAndTheses(server);
        installDownloads(server);
        JSONObject data = server.data();
        server.route("services/guide/chapters", r -> {
            r.userId();
            JSONArray chapters = new JSONArray();
            for (JSONObject c : objects(data.getJSONArray("guide_chapters"))) {
                chapters.put(ApiServer.pick(c, "id|title"));
            }
            return new JSONObject().put("chapters", chapters);
        });
        server.route("services/guide/chapter", r -> {
            r.userId();
            return find(data.getJSONArray("guide_chapters"), r.param("chapter_id"));
        });
        server.route("services/admdocs/documents", r -> {
            String user = r.userId();
            JSONArray documents = new JSONArray();
            for (JSONObject d : objects(data.getJSONArray("admdocs"))) {
                if (d.getString("user_id").equals(user)) documents.put(d);
            }
            return new JSONObject().put("documents", documents);
        });
        server.route("services/admdocs/send_receive_code", r -> {
            JSONObject document = document(data, r);
            JSONObject user = find(data.getJSONArray("users"), r.userId());
            String date = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString().replace('T', ' ');
            // the code goes to the user's e-mail: the store keeps it for whoever reads that mailbox
            document.put("receive_code", String.format("%06d", RANDOM.nextInt(1_000_000)))
                    .put("failure_count", 0).put("code_sent", date);
            return new JSONObject().put("email", user.optString("email")).put("email_date", date);
        });
        server.route("services/admdocs/receive", r -> {
            JSONObject document = document(data, r);
            if (document.has("receive_code") && document.getString("receive_code").equals(r.param("code"))) {
                document.remove("receive_code");
                document.put("status", new JSONObject().put("pl", "Odebrany").put("en", "Received"))
                        .put("delivery_date", LocalDateTime.now().toLocalDate().toString())
                        .put("allowed_actions", new JSONArray().put("get_document").put("get_upo"))
                        .put("blobbox_id", "blob-" + document.getString("id"));
                return new JSONObject().put("status", "ok").put("failure_count", document.getInt("failure_count"))
                        .put("message", new JSONObject().put("pl", "Dokument odebrany").put("en", "Document received"));
            }
            document.put("failure_count", document.getInt("failure_count") + 1);
            return new JSONObject().put("status", "wrong_code").put("failure_count", document.getInt("failure_count"))
                    .put("message", new JSONObject().put("pl", "Błędny kod odbioru").put("en", "Wrong receive code"));
        });
    }

    /** The protocols, grades and card methods. */
    static void installGradesAndCards(ApiServer server) {
        JSONObject data = server.data();
        server.route("services/examrep/protocols", r -> {
            String user = r.userId();
            JSONArray protocols = new JSONArray();
            for (JSONObject p : objects(data.getJSONArray("protocols"))) {
                if (p.getString("lecturer_id").equals(user)) protocols.put(ApiServer.pick(p, "id|course_id|course_name|term_id|description|sessions"));
            }
            return new JSONObject().put("protocols", protocols);
        });
        server.route("services/examrep/user", r -> {
            String user = r.userId();
            JSONArray reports = new JSONArray();
            for (JSONObject p : objects(data.getJSONArray("protocols"))) {
                boolean mine = false, passed = false;
                JSONObject report = new JSONObject(ApiServer.pick(p, "id|course_id|course_name|term_id|description|sessions|ects").toString());
                for (JSONObject g : objects(p.getJSONArray("grades"))) {
                    if (!g.getString("user_id").equals(user)) continue;
                    mine = true;
                    for (JSONObject s : objects(report.getJSONArray("sessions")))
                        if (s.getInt("number") == g.getInt("session_number")) s.put("grade", g.opt("value"));
                    for (JSONObject v : objects(p.getJSONArray("grade_values")))
                        passed |= v.getBoolean("passes") && v.getString("symbol").equals(g.optString("value"));
                }
                if (mine) reports.put(report.put("passed", passed));
            }
            return new JSONObject().put("exam_reports", reports);
        });
        server.route("services/examrep/grade_distribution", r -> {
            r.userId();
            JSONObject protocol = find(data.getJSONArray("protocols"), r.param("examrep_id"));
            // each student's grade from the last session that gave one, counted per grade of the report's grade type
            java.util.Map<String, JSONObject> last = new java.util.HashMap<>();
            for (JSONObject g : objects(protocol.getJSONArray("grades"))) {
                JSONObject before = last.get(g.getString("user_id"));
                if (!g.isNull("value") && (before == null || before.getInt("session_number") < g.getInt("session_number")))
                    last.put(g.getString("user_id"), g);
            }
            JSONArray distribution = new JSONArray();
            for (JSONObject v : objects(protocol.getJSONArray("grade_values"))) {
                int count = 0;
                for (JSONObject g : last.values()) if (g.getString("value").equals(v.getString("symbol"))) count++;
                distribution.put(new JSONObject().put("grade_symbol", v.getString("symbol")).put("count", count));
            }
            return new JSONObject().put("grade_distribution", distribution);
        });
        server.route("services/examrep/session", r -> {
            JSONObject protocol = protocol(data, r);
            int number = Integer.parseInt(r.param("session_number"));
            JSONObject session = null;
            for (JSONObject s : objects(protocol.getJSONArray("sessions"))) {
                if (s.getInt("number") == number) session = s;
            }
            if (session == null) throw new ApiServer.ApiError(404, "No session " + number);
            JSONArray grades = new JSONArray();
            for (JSONObject g : objects(protocol.getJSONArray("grades"))) {
                if (g.getInt("session_number") != number) continue;
                JSONObject grade = new JSONObject(g.toString()).put("user", person(data, g.getString("user_id")));
                if (!g.isNull("grader_id")) grade.put("grader", person(data, g.getString("grader_id")));
                grade.put("is_editable", g.getBoolean("is_editable") && session.getBoolean("is_open"));
                grades.put(grade);
            }
            return new JSONObject().put("protocol", ApiServer.pick(protocol, "id|course_id|course_name|term_id|description|sessions"))
                    .put("session", session).put("grade_values", protocol.getJSONArray("grade_values")).put("grades", grades);
        });
        server.route("services/examrep/set_grade", r -> {
            JSONObject protocol = protocol(data, r);
            String value = r.param("value");
            boolean known = value == null || value.isEmpty();
            for (JSONObject v : objects(protocol.getJSONArray("grade_values"))) known |= v.getString("symbol").equals(value);
            if (!known) throw new ApiServer.ApiError(400, "Unknown grade " + value);
            for (JSONObject g : objects(protocol.getJSONArray("grades"))) {
                if (g.getString("user_id").equals(r.param("user_id")) && String.valueOf(g.getInt("session_number")).equals(r.param("session_number"))) {
                    if (!g.getBoolean("is_editable")) throw new ApiServer.ApiError(403, "Grade not editable");
                    g.put("value", value == null || value.isEmpty() ? JSONObject.NULL : value)
                            .put("comment", r.param("comment")).put("private_comment", r.param("private_comment"))
                            .put("acquisition_date", r.param("acquisition_date") == null || r.param("acquisition_date").isEmpty() ? JSONObject.NULL : r.param("acquisition_date"))
                            .put("grader_id", r.userId())
                            .put("last_updated", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString().replace('T', ' '));
                    return new JSONObject();
                }
            }
            throw new ApiServer.ApiError(404, "No such grade");
        });
        server.route("services/surveys/surveys_to_fill", r -> {
            String user = r.userId();
            JSONArray surveys = new JSONArray();
            for (JSONObject s : objects(data.getJSONArray("surveys"))) {
                String id = "\"" + user + "\"";
                if (s.getJSONArray("entitled_ids").toString().contains(id) && !s.getJSONArray("filled_by").toString().contains(id)) {
                    surveys.put(ApiServer.pick(s, "id|name|course_name"));
                }
            }
            return new JSONObject().put("surveys", surveys);
        });
        server.route("services/surveys/survey", r -> {
            String user = r.userId();
            JSONObject s = find(data.getJSONArray("surveys"), r.param("survey_id"));
            boolean lecturer = user.equals(s.optString("lecturer_id"));
            if (!lecturer && !s.getJSONArray("entitled_ids").toString().contains("\"" + user + "\"")) {
                throw new ApiServer.ApiError(403, "Not your survey");
            }
            // the survey as the app reads it: its group, lecturer and whether the user may still fill it out
            String id = "\"" + user + "\"";
            JSONObject survey = surveyWithCounts(s, lecturer)
                    .put("can_i_fill_out", s.getJSONArray("entitled_ids").toString().contains(id) && !s.getJSONArray("filled_by").toString().contains(id))
                    .put("did_i_fill_out", s.getJSONArray("filled_by").toString().contains(id));
            if (s.has("course_id")) survey.put("group", ApiServer.pick(s, "group_number|course_unit_id|course_name|course_id|term_id|class_type"));
            for (JSONObject u : objects(data.getJSONArray("users"))) {
                if (u.getString("id").equals(s.optString("lecturer_id"))) survey.put("lecturer", ApiServer.pick(u, "id|first_name|last_name|email"));
            }
            return survey;
        });
        server.route("services/surveys/fill_out", r -> {
            String user = "\"" + r.userId() + "\"";
            JSONObject s = find(data.getJSONArray("surveys"), r.param("survey_id"));
            if (!s.getJSONArray("entitled_ids").toString().contains(user) || s.getJSONArray("filled_by").toString().contains(user)) {
                throw new ApiServer.ApiError(403, "Survey cannot be filled out");
            }
            JSONObject answers = new JSONObject(r.param("answers"));
            for (java.util.Iterator<String> it = answers.keys(); it.hasNext(); ) {
                String question = it.next();
                JSONObject q = find(s.getJSONArray("questions"), question);
                if (!q.has("possible_answers")) continue;
                boolean known = false;
                for (JSONObject a : objects(q.getJSONArray("possible_answers"))) known |= a.getString("id").equals(answers.getString(question));
                if (!known) throw new ApiServer.ApiError(400, "Unknown answer for " + question);
            }
            if (!s.has("responses")) s.put("responses", new JSONArray());
            s.getJSONArray("responses").put(new JSONObject().put("answers", answers).put("comment", r.param("comment")));
            s.getJSONArray("filled_by").put(r.userId());
            return new JSONObject();
        });
        server.route("services/surveys/surveys_about_me", r -> {
            String user = r.userId();
            JSONArray surveys = new JSONArray();
            for (JSONObject s : objects(data.getJSONArray("surveys"))) {
                if (user.equals(s.optString("lecturer_id")) && s.has("term_id")) surveys.put(surveyWithCounts(s, true));
            }
            return new JSONObject().put("surveys", surveys);
        });
        server.route("services/payments/user_payments", r -> {
            String user = r.userId();
            JSONArray payments = new JSONArray();
            for (JSONObject p : objects(data.getJSONArray("payments"))) {
                if (p.getString("user_id").equals(user)) payments.put(p);
            }
            JSONArray plans = new JSONArray();
            for (JSONObject p : objects(data.getJSONArray("plan_payments"))) {
                if (p.getString("user_id").equals(user)) plans.put(withPlanTypes(p));
            }
            return new JSONObject().put("payments", payments).put("accounts", data.getJSONArray("payment_accounts")).put("plan_payments", plans);
        });
        server.route("services/payments/installment_plans", r -> {
            JSONObject payment = find(data.getJSONArray("plan_payments"), r.param("payment_id"));
            if (!payment.getString("user_id").equals(r.userId())) throw new ApiServer.ApiError(403, "Not your payment");
            return new JSONObject().put("installment_plans", withPlanTypes(payment).getJSONArray("installment_plans"));
        });
        server.route("services/payments/choose_installment_plan", r -> {
            String user = r.userId();
            for (JSONObject p : objects(data.getJSONArray("plan_payments"))) {
                for (JSONObject plan : objects(p.getJSONArray("installment_plans"))) {
                    if (!plan.getString("id").equals(r.param("plan_id"))) continue;
                    if (!p.getString("user_id").equals(user)) throw new ApiServer.ApiError(403, "Not your payment");
                    // a plan can be chosen once, until the payment's choice deadline
                    if (LocalDateTime.now().toLocalDate().toString().compareTo(p.getString("choose_until")) > 0
                            || p.getJSONArray("installment_plans").toString().contains("\"chosen\":true")) {
                        return new JSONObject().put("success", false);
                    }
                    plan.put("chosen", true).put("choice_date", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString().replace('T', ' '));
                    return new JSONObject().put("success", true);
                }
            }
            throw new ApiServer.ApiError(404, "No such plan");
        });
        server.route("services/cards/card", r -> {
            String user = r.userId();
            for (JSONObject c : objects(data.getJSONArray("cards"))) {
                if (c.getString("user_id").equals(user)) return new JSONObject().put("card", c);
            }
            return new JSONObject();
        });
        server.route("services/cards/mcards_support", r -> {
            r.userId();
            return new JSONObject().put("mcards_support", data.getBoolean("mcards_support"));
        });
        server.route("services/cards/mcard", r -> {
            String user = r.userId();
            JSONArray orders = new JSONArray();
            for (JSONObject o : objects(data.getJSONArray("mcard_orders"))) {
                if (o.getString("user_id").equals(user)) orders.put(o);
            }
            JSONObject out = new JSONObject().put("orders", orders);
            String whyNot = whyCannotOrder(data, user);
            if (whyNot != null) out.put("why_cannot_order", new JSONObject().put("pl", whyNot).put("en", whyNot));
            if (active(data, user) == null) out.put("why_cannot_revoke", new JSONObject().put("pl", "Brak karty").put("en", "No card"));
            return out;
        });
        server.route("services/cards/mcard_order", r -> {
            String user = r.userId();
            if (whyCannotOrder(data, user) != null) return new JSONObject().put("success", false);
            String now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
            // the order is issued at once: the stand-in has no card office to wait for
            data.getJSONArray("mcard_orders").put(new JSONObject().put("id", "MC-" + (data.getJSONArray("mcard_orders").length() + 1))
                    .put("user_id", user).put("status", "ready").put("order_date", now + ".000")
                    .put("expiration_date", LocalDateTime.now().plusDays(30).toLocalDate().toString())
                    .put("token", String.format("%08d", RANDOM.nextInt(100_000_000)))
                    .put("distribution_pass", String.format("%04d", RANDOM.nextInt(10_000))));
            return new JSONObject().put("success", true);
        });
        server.route("services/cards/mcard_revoke", r -> {
            JSONObject order = active(data, r.userId());
            if (order == null || !order.getString("id").equals(r.param("order_id"))) return new JSONObject().put("success", false);
            order.put("status", "revoked");
            return new JSONObject().put("success", true);
        });
    }

    /** A copy of a plan payment whose plans name the payment's type. */
    private static JSONObject withPlanTypes(JSONObject payment) throws JSONException {
        JSONObject copy = new JSONObject(payment.toString());
        for (JSONObject plan : objects(copy.getJSONArray("installment_plans"))) {
            plan.put("payment_type", new JSONObject().put("description", payment.getJSONObject("type")));
        }
        return copy;
    }

    /** Why the user may not order an mLegitymacja now: no ID card, or one already active. */
    private static String whyCannotOrder(JSONObject data, String user) throws JSONException {
        boolean hasCard = false;
        for (JSONObject c : objects(data.getJSONArray("cards"))) hasCard |= c.getString("user_id").equals(user);
        if (!hasCard) return "Brak ważnej legitymacji";
        for (JSONObject o : objects(data.getJSONArray("mcard_orders"))) {
            if (o.getString("user_id").equals(user) && !o.getString("status").matches("revoked|error")) return "Zamówienie w toku";
        }
        return null;
    }

    /** The user's ready or received order, if any. */
    private static JSONObject active(JSONObject data, String user) throws JSONException {
        for (JSONObject o : objects(data.getJSONArray("mcard_orders"))) {
            if (o.getString("user_id").equals(user) && o.getString("status").matches("ready|received")) return o;
        }
        return null;
    }

    /** The course tests (results, statistics, visibility, grading) and diploma exam report methods. */
    static void installTestsAndTheses(ApiServer server) {
        JSONObject data = server.data();
        JSONArray nodes = data.optJSONArray("crstests_nodes");
        server.route("services/crstests/node", r -> {
            String user = r.userId();
            String id = r.param("node_id");
            JSONObject node = id == null ? null : testNode(nodes, id, user, false);
            JSONArray children = new JSONArray();
            for (JSONObject n : objects(nodes)) {
                boolean root = n.isNull("parent_id");
                if (id == null ? root && (inList(n, "lecturers", user) || inList(n, "participants", user))
                        : id.equals(n.optString("parent_id"))) {
                    children.put(nodeJson(data, nodes, n, user));
                }
            }
            return new JSONObject().put("node", node == null ? JSONObject.NULL : nodeJson(data, nodes, node, user)).put("children", children);
        });
        server.route("services/crstests/node_statistics", r -> {
            String user = r.userId();
            JSONObject node = testNode(nodes, r.param("node_id"), user, false);
            if (!node.getBoolean("visible") && !inList(find(nodes, node.getString("root_id")), "lecturers", user))
                throw new ApiServer.ApiError(403, "Results not visible");
            java.util.TreeMap<String, Integer> counts = new java.util.TreeMap<>();
            JSONArray participants = find(nodes, node.getString("root_id")).getJSONArray("participants");
            for (int i = 0; i < participants.length(); i++) {
                JSONObject result = result(data, nodes, node, participants.getString(i), true);
                String key = node.getString("type").equals("grade") ? "grade" : "points";
                String value = result == null || result.isNull(key) ? null : result.getString(key);
                if (value != null) counts.merge(value, 1, Integer::sum);
            }
            JSONArray statistics = new JSONArray();
            for (var count : counts.entrySet()) statistics.put(new JSONObject().put("value", count.getKey()).put("count", count.getValue()));
            return new JSONObject().put("statistics", statistics);
        });
        server.route("services/crstests/set_visibility", r -> {
            testNode(nodes, r.param("node_id"), r.userId(), true).put("visible", Boolean.parseBoolean(r.param("visible")));
            return new JSONObject();
        });
        server.route("services/crstests/results", r -> {
            JSONObject node = testNode(nodes, r.param("node_id"), r.userId(), true);
            JSONArray results = new JSONArray();
            JSONArray participants = find(nodes, node.getString("root_id")).getJSONArray("participants");
            for (int i = 0; i < participants.length(); i++) {
                JSONObject result = result(data, nodes, node, participants.getString(i), true);
                results.put((result == null ? new JSONObject() : result).put("user", person(data, participants.getString(i))));
            }
            return new JSONObject().put("node", nodeJson(data, nodes, node, null)).put("results", results);
        });
        server.route("services/crstests/set_grade", r -> {
            JSONObject node = testNode(nodes, r.param("node_id"), r.userId(), true);
            String grade = r.param("grade");
            if (!node.getString("type").equals("grade")) throw new ApiServer.ApiError(400, "Not a grade node");
            if (!grade.isEmpty() && !contains(node.getJSONArray("grade_values"), grade)) throw new ApiServer.ApiError(400, "Unknown grade " + grade);
            storedResult(data, node, r).put("grade", grade.isEmpty() ? JSONObject.NULL : grade).put("private_comment", r.param("private_comment"));
            return new JSONObject();
        });
        server.route("services/crstests/set_points", r -> {
            JSONObject node = testNode(nodes, r.param("node_id"), r.userId(), true);
            String points = r.param("points");
            if (!node.getString("type").equals("task")) throw new ApiServer.ApiError(400, "Not a task node");
            if (!points.isEmpty()) {
                java.math.BigDecimal value;
                try {
                    value = new java.math.BigDecimal(points);
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(400, "Not a number: " + points);
                }
                if (value.stripTrailingZeros().scale() > node.optInt("points_precision")
                        || value.compareTo(new java.math.BigDecimal(node.getString("points_min"))) < 0
                        || value.compareTo(new java.math.BigDecimal(node.getString("points_max"))) > 0) {
                    throw new ApiServer.ApiError(400, "Points out of range: " + points);
                }
            }
            storedResult(data, node, r).put("points", points.isEmpty() ? JSONObject.NULL : points);
            return new JSONObject();
        });
        server.route("services/theses/diploma_exam_report", r -> {
            JSONObject report = diplomaReport(data, r);
            return ApiServer.pick(report, "id|thesis_title|exam_date|grade").put("student", person(data, report.getString("student_id")))
                    .put("signed", inList(report, "signed_by", r.userId()));
        });
        server.route("services/theses/sign_diploma_exam_report", r -> {
            JSONObject report = diplomaReport(data, r);
            if (inList(report, "signed_by", r.userId())) throw new ApiServer.ApiError(400, "Already signed");
            report.getJSONArray("signed_by").put(r.userId());
            return new JSONObject();
        });
    }

    /** The test node with this id, if the user runs its test (lecturer) or, unless lecturerOnly, takes part in it. */
    private static JSONObject testNode(JSONArray nodes, String id, String user, boolean lecturerOnly) throws ApiServer.ApiError, JSONException {
        JSONObject node = find(nodes, id);
        JSONObject root = find(nodes, node.getString("root_id"));
        if (!inList(root, "lecturers", user) && (lecturerOnly || !inList(root, "participants", user)))
            throw new ApiServer.ApiError(403, "Not your test");
        return node;
    }

    /** A node as the user sees it: with their result, when they take part and the results are visible. */
    private static JSONObject nodeJson(JSONObject data, JSONArray nodes, JSONObject node, String user) throws ApiServer.ApiError, JSONException {
        JSONObject json = ApiServer.pick(node, "id|root_id|type|name|description|course_id|term_id|visible|points_min|points_max|points_precision|grade_values");
        JSONObject result = user == null ? null : result(data, nodes, node, user, false);
        if (result != null) json.put("result", result);
        return json;
    }

    /**
     * A participant's result in a node: their stored points or grade, or for a folder the sum of
     * their points in the tasks under it; only visible results unless all is set.
     */
    private static JSONObject result(JSONObject data, JSONArray nodes, JSONObject node, String user, boolean all) throws ApiServer.ApiError, JSONException {
        if (!all && !node.getBoolean("visible")) return null;
        if (node.getString("type").matches("task|grade")) {
            for (JSONObject stored : objects(data.getJSONArray("crstests_results"))) {
                if (stored.getString("node_id").equals(node.getString("id")) && stored.getString("user_id").equals(user)) {
                    JSONObject result = ApiServer.pick(stored, "points|grade|automatic|comment|last_changed" + (all ? "|private_comment" : ""));
                    if (stored.has("grader_id")) {
                        JSONObject grader = person(data, stored.getString("grader_id"));
                        result.put("grader_name", grader.getString("first_name") + " " + grader.getString("last_name"));
                    }
                    return result;
                }
            }
            return null;
        }
        java.math.BigDecimal sum = null;
        for (JSONObject child : objects(nodes)) {
            if (!node.getString("id").equals(child.optString("parent_id"))) continue;
            JSONObject childResult = result(data, nodes, child, user, all);
            if (childResult != null && childResult.has("points") && !childResult.isNull("points")) {
                java.math.BigDecimal points = new java.math.BigDecimal(childResult.getString("points"));
                sum = sum == null ? points : sum.add(points);
            }
        }
        return sum == null ? null : new JSONObject().put("points", sum.stripTrailingZeros().toPlainString());
    }

    /** The stored result of user_id in the node, made when there is none yet, with the comment, grader and time written. */
    private static JSONObject storedResult(JSONObject data, JSONObject node, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject result = null;
        for (JSONObject stored : objects(data.getJSONArray("crstests_results"))) {
            if (stored.getString("node_id").equals(node.getString("id")) && stored.getString("user_id").equals(r.param("user_id"))) result = stored;
        }
        if (result == null) {
            result = new JSONObject().put("node_id", node.getString("id")).put("user_id", r.param("user_id"));
            data.getJSONArray("crstests_results").put(result);
        }
        return result.put("comment", r.param("comment")).put("grader_id", r.userId())
                .put("last_changed", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString().replace('T', ' '));
    }

    /** The diploma exam report named by report_id, if the user is one of its signers. */
    private static JSONObject diplomaReport(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject report = find(data.getJSONArray("diploma_exam_reports"), r.param("report_id"));
        if (!inList(report, "signers", r.userId())) throw new ApiServer.ApiError(403, "Not your report");
        return report;
    }

    private static boolean inList(JSONObject o, String list, String value) throws JSONException {
        return o.has(list) && contains(o.getJSONArray(list), value);
    }

    private static boolean contains(JSONArray list, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getString(i).equals(value)) return true;
        }
        return false;
    }

    /** The signed-in lecturer's protocol named by examrep_id. */
    private static JSONObject protocol(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject protocol = find(data.getJSONArray("protocols"), r.param("examrep_id"));
        if (!protocol.getString("lecturer_id").equals(r.userId())) throw new ApiServer.ApiError(403, "Not your protocol");
        return protocol;
    }

    /** A seeded user's name, as the grade lists show it. */
    private static JSONObject person(JSONObject data, String id) throws ApiServer.ApiError, JSONException {
        return ApiServer.pick(find(data.getJSONArray("users"), id), "id|first_name|last_name|student_number");
    }

    /** A survey with the groups it was conducted in and how many of the entitled filled it out. */
    private static JSONObject surveyWithCounts(JSONObject s, boolean lecturer) throws JSONException {
        JSONArray groups = new JSONArray();
        if (s.has("course_id")) groups.put(ApiServer.pick(s, "term_id|course_name|course_id|class_type"));
        return new JSONObject(s.toString()).put("groups_conducted", groups)
                .put("filled_out_count", s.getJSONArray("filled_by").length())
                .put("entitled_count", s.getJSONArray("entitled_ids").length())
                .put("can_i_view_results", lecturer);
    }

    /** Administrative document downloads: the document itself (blobbox), its UPO and UPD, each when its action is allowed. */
    static void installDownloads(ApiServer server) {
        JSONObject data = server.data();
        server.route("services/blobbox/get", r -> {
            String user = r.userId();
            for (JSONObject d : objects(data.getJSONArray("admdocs"))) {
                if (d.getString("user_id").equals(user) && d.optString("blobbox_id").equals(r.param("blob_id"))
                        && d.getJSONArray("allowed_actions").toString().contains("\"get_document\"")) {
                    // The body is only a PDF header followed by the document's Polish name, not a
                    // real file, unlike the real server, which sends the stored document.
                    return new ApiServer.Reply(200, "application/pdf", "%PDF-1.4 " + d.getJSONObject("name").getString("pl"), null);
                }
            }
            throw new ApiServer.ApiError(404, "Not found: " + r.param("blob_id"));
        });
        for (String kind : List.of("upo", "upd")) {
            server.route("services/adm_documents/get_" + kind, r -> {
                JSONObject d = find(data.getJSONArray("admdocs"), r.param("adm_document_id"));
                if (!d.getString("user_id").equals(r.userId()) || !d.getJSONArray("allowed_actions").toString().contains("\"get_" + kind + "\"")) {
                    throw new ApiServer.ApiError(403, "No " + kind.toUpperCase() + " for " + d.getString("id"));
                }
                // The reply is one empty XML element that only names the document, not the actual
                // receipt or delivery confirmation that the real server sends.
                return new ApiServer.Reply(200, "application/xml", "<" + kind.toUpperCase() + " document=\"" + d.getString("id") + "\"/>", null);
            });
        }
    }

    static List<JSONObject> objects(JSONArray list) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) out.add(list.getJSONObject(i));
        return out;
    }

    /** The element of list with this id; 404 if none. */
    static JSONObject find(JSONArray list, String id) throws ApiServer.ApiError, JSONException {
        for (JSONObject o : objects(list)) {
            if (o.optString("id").equals(id)) return o;
        }
        throw new ApiServer.ApiError(404, "Not found: " + id);
    }

    /** The signed-in user's document named by document_id, still to be received. */
    private static JSONObject document(JSONObject data, ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject document = find(data.getJSONArray("admdocs"), r.param("document_id"));
        if (!document.getString("user_id").equals(r.userId())) throw new ApiServer.ApiError(403, "Not your document");
        if (!document.getJSONArray("allowed_actions").toString().contains("\"receive_document\"")) {
            throw new ApiServer.ApiError(400, "Document already received");
        }
        return document;
    }
}
