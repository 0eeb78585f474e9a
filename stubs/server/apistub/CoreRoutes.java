// Stand-in for the university API server: the push and dashboard methods, served from the store.
package apistub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void install(ApiServer server) {
        JSONObject data = server.data();
        // the signed-in user's push token, replacing the one sent before
        server.route("services/fcm/register_token", r -> {
            String user = r.userId();
            String token = r.param("token");
            if (token == null || token.isEmpty()) throw new ApiServer.ApiError(400, "token required");
            if (!data.has("fcm_tokens")) data.put("fcm_tokens", new JSONObject());
            data.getJSONObject("fcm_tokens").put(user, token);
            return new JSONObject();
        });
        // the user's latest grades and the sum of the unpaid payments
        server.route("services/dashboard/summary", r -> {
            String user = r.userId();
            JSONArray grades = new JSONArray();
            for (JSONObject g : list(data, "dashboard_grades")) {
                if (g.optString("user_id").equals(user)) grades.put(g);
            }
            double toPay = 0;
            for (JSONObject payment : list(data, "dashboard_payments")) {
                if (payment.optString("user_id").equals(user) && !payment.optBoolean("paid")) {
                    toPay += payment.getDouble("amount");
                }
            }
            return new JSONObject().put("latest_grades", grades)
                    .put("amount_to_pay", toPay > 0 ? String.format(Locale.ROOT, "%.2f zł", toPay) : "");
        });
    }

    private static List<JSONObject> list(JSONObject data, String key) {
        JSONArray array = data.optJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }
}
