package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in server's state, in memory for the run; tests read it to see what the app sent. */
public class Store {
    public static final Gson GSON = new Gson();
    public static final String IMAGE_HOST = "http://image.lottery.example/";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static final Map<String, User> users = new ConcurrentHashMap<>();
    public static final Set<String> visitors = ConcurrentHashMap.newKeySet();
    /** The SMS code last sent to each mobile number. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Upload tokens handed out, with the key each may store; uploaded files by key. */
    public static final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public static final List<JsonObject> statistics = sync();
    /** Community and comment state (posts carry "uid"; follows are {"uid", "target"}). */
    public static final List<JsonObject> posts = sync(), comments = sync(), likes = sync(), follows = sync(),
            feedback = sync(), scores = sync();

    /** A user as the login answer carries it (LoginState); games and sites are the subscriptions. */
    public static class User {
        public String _id, token, mobile, password, nickname, avatar;
        public Ids games = new Ids(), sites = new Ids();
        /** Unread counts shown as red points (community/myInfo). */
        public int newFan, mainComment, communityComment;

        public JsonObject view() {
            JsonObject o = GSON.toJsonTree(this).getAsJsonObject();
            o.remove("password");
            return o;
        }
    }

    public static class Ids {
        public List<String> list = new ArrayList<>();
    }

    static {
        for (User u : GSON.<List<User>>fromJson(Seed.read("users"), new TypeToken<List<User>>() {}.getType())) {
            u.token = newId();
            users.put(u._id, u);
        }
    }

    private static List<JsonObject> sync() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    public static String newId() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** A fresh six-digit code (what an SMS would carry). */
    public static String newCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public static User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** The user whose uid/utk the request carries (body, form, query or cookies); else answers 401. */
    public static User session(Request r) {
        String uid = r.field("uid"), utk = r.field("utk");
        if (uid == null || utk == null || uid.isEmpty() || utk.isEmpty()) {
            throw Answer.error(401, "请先登录");
        }
        User u = users.get(uid);
        if (u == null || !utk.equals(u.token)) {
            throw Answer.error(401, "登录已过期，请重新登录");
        }
        return u;
    }

    /** A page of ten: {"list": [...], "residue": items left after it}; after is the last id seen. */
    public static JsonObject page(List<JsonObject> all, String after, String idField) {
        int from = 0;
        if (after != null) {
            while (from < all.size() && !after.equals(all.get(from).get(idField).getAsString())) {
                from++;
            }
            from++;
        }
        from = Math.min(from, all.size());
        int to = Math.min(from + 10, all.size());
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        return Answer.obj("list", list, "residue", all.size() - to);
    }
}
