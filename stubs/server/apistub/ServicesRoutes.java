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

final class ServicesRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ServicesRoutes() {
    }

    static void install(ApiServer server) {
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

    /** The objects of a JSON array. */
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
