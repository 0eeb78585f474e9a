// Stand-in for the university API server: OAuth 1.0a (RFC 5849) HMAC-SHA1 signature checking.
package apistub;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

final class OAuth {
    private static final Pattern HEADER_PARAM = Pattern.compile("([\\w.-]+)=\"([^\"]*)\"");

    private OAuth() {}

    /** Percent-encoding keeping only the RFC 3986 unreserved characters. */
    static String enc(String s) {
        return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String dec(String s) {
        return URLDecoder.decode(s, UTF_8);
    }

    /** The parameters of an "Authorization: OAuth k="v", ..." header, decoded; realm left out. */
    static Map<String, String> parseHeader(String header) {
        Map<String, String> params = new HashMap<>();
        if (header == null || !header.regionMatches(true, 0, "OAuth ", 0, 6)) return params;
        Matcher m = HEADER_PARAM.matcher(header.substring(6));
        while (m.find()) {
            if (!m.group(1).equals("realm")) params.put(dec(m.group(1)), dec(m.group(2)));
        }
        return params;
    }

    /** Throws 401 unless the request's oauth_signature matches the given secrets. */
    static void verify(ApiServer.Request r, String consumerSecret, String tokenSecret) throws ApiServer.ApiError {
        // Only the signature is checked here. RFC 5849 also has the server reject a nonce,
        // timestamp and token combination it has seen before, and honour oauth_signature_method.
        // This stub accepts repeated requests and always signs with HMAC-SHA1.
        List<String[]> encoded = new ArrayList<>();
        r.oauth.forEach((k, v) -> {
            if (!k.equals("oauth_signature")) encoded.add(new String[] {enc(k), enc(v)});
        });
        for (String[] p : r.pairs) encoded.add(new String[] {enc(p[0]), enc(p[1])});
        encoded.sort(Comparator.<String[], String>comparing(p -> p[0]).thenComparing(p -> p[1]));
        StringJoiner params = new StringJoiner("&");
        for (String[] p : encoded) params.add(p[0] + "=" + p[1]);
        String base = r.method.toUpperCase() + "&" + enc(r.baseUrl) + "&" + enc(params.toString());
        String expected = sign(base, enc(consumerSecret) + "&" + enc(tokenSecret));
        if (!expected.equals(r.oauth.get("oauth_signature"))) throw new ApiServer.ApiError(401, "Invalid signature");
    }

    static String sign(String base, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
