package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A handler's answer: status, content type, body. Thrown, it ends a handler early (a failed
 * check): {@code throw Answer.error(401, "请先登录")}.
 */
public class Answer extends RuntimeException {
    public final int status;
    public final String type;
    public final byte[] bytes;
    public final Map<String, String> headers = new HashMap<>();

    public Answer(int status, String type, byte[] bytes) {
        super(null, null, false, false);
        this.status = status;
        this.type = type;
        this.bytes = bytes;
    }

    /** JSON with the status: a String is sent as it is, anything else through Gson. */
    public static Answer json(int status, Object body) {
        String text = body instanceof String ? (String) body : Store.GSON.toJson(body);
        return new Answer(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Answer ok(Object body) {
        return json(200, body);
    }

    /** {"status":"ok"}, what the app checks after an action. */
    public static Answer ok() {
        return ok(obj("status", "ok"));
    }

    /** An error as the app reads it: {"message": ...} (AQuery hands a non-2xx body over as the error). */
    public static Answer error(int status, String message) {
        return json(status, obj("message", message));
    }

    /** A JSON object from name, value pairs. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], Store.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    public Answer header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
