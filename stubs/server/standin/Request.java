package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request to the stand-in server, as its handlers read it. */
public class Request {
    public final String method, host, path;
    /** The route's :params, and "*" for the rest of the path. */
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> query = new HashMap<>(), form = new HashMap<>(), cookies = new HashMap<>();
    public final Map<String, List<String>> headers;
    public final byte[] raw;
    private JsonElement json;

    Request(HttpExchange ex) throws Exception {
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        path = ex.getRequestURI().getPath();
        headers = ex.getRequestHeaders();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        raw = out.toByteArray();
        decode(ex.getRequestURI().getRawQuery(), "&", query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(body(), "&", form);
        }
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            decode(c.replace(" ", ""), ";", cookies);
        }
    }

    private static void decode(String s, String separator, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split(separator)) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String body() {
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** The body as JSON (JsonNull when empty or not JSON). */
    public JsonElement jsonBody() {
        if (json == null) {
            try {
                json = new JsonParser().parse(body());
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The body as a JSON object (empty when it is none). */
    public JsonObject json() {
        return jsonBody().isJsonObject() ? jsonBody().getAsJsonObject() : new JsonObject();
    }

    /** A value sent by name: a field of a JSON body, else a form field, query parameter or cookie. */
    public String field(String name) {
        JsonElement e = json().get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return form.containsKey(name) ? form.get(name) : query.containsKey(name) ? query.get(name) : cookies.get(name);
    }
}
