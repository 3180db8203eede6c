package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.post;

/**
 * Posting: the football and basketball matches open for betting, with their odds, and new posts
 * (text, photos, a shared article or a shared plan) into Store.posts. A plan naming a match or
 * issue that is no longer open gets {"status": "overdue"}.
 */
class SendApi {
    static final JsonObject FOOTBALL = Seed.read("football_issues").getAsJsonObject();
    static final JsonObject JCLQ = Seed.read("jclq_issues").getAsJsonObject();

    static void register() {
        get("api/football/issues", r -> ok(FOOTBALL));
        get("api/jclq/issues", r -> ok(JCLQ));

        post("api/community/posts", r -> {
            User u = Store.session(r);
            JsonObject in = r.json();
            int typeId = in.has("typeId") ? in.get("typeId").getAsInt() : 0;
            if (typeId < 1 || typeId > 5) {
                throw error(400, "Pick a circle");
            }
            if (!in.has("content") || in.get("content").getAsString().trim().isEmpty()) {
                throw error(400, "Write something");
            }
            JsonObject post = obj("_id", Store.newId(), "uid", u._id, "nickName", u.nickname, "avatar", u.avatar,
                    "typeId", typeId, "content", in.get("content").getAsString(), "commentCount", 0,
                    "submitTime", System.currentTimeMillis());
            if (in.has("images")) {
                JsonArray images = new JsonArray();
                for (JsonElement key : in.getAsJsonArray("images")) {
                    if (!Store.files.containsKey(key.getAsString())) {
                        throw error(400, "No such uploaded file");
                    }
                    images.add(Store.GSON.toJsonTree(Store.IMAGE_HOST + key.getAsString()));
                }
                post.add("images", images);
            }
            if (in.has("articleId")) {
                post.add("articleId", in.get("articleId"));
            }
            if (in.has("solution")) {
                JsonArray closed = closed(in.getAsJsonObject("solution"));
                if (closed.size() > 0) {
                    return ok(obj("status", "overdue", "issues", closed));
                }
                post.add("solution", in.get("solution"));
            }
            Store.posts.add(0, post);
            return ok(obj("status", "ok", "_id", post.get("_id")));
        });
    }

    /** The issues of a football or basketball plan that are not open for betting. */
    private static JsonArray closed(JsonObject solution) {
        JsonArray closed = new JsonArray();
        String type = solution.has("type") ? solution.get("type").getAsString() : "";
        JsonObject open = "football".equals(type) ? FOOTBALL : "jclq".equals(type) ? JCLQ : null;
        if (open != null) {
            for (JsonElement issue : solution.getAsJsonArray("issues")) {
                String id = issue.getAsJsonObject().get("issue").getAsString();
                if (!isOpen(open, id)) {
                    closed.add(Store.GSON.toJsonTree(id));
                }
            }
        }
        return closed;
    }

    private static boolean isOpen(JsonObject open, String id) {
        for (JsonElement day : open.getAsJsonArray("days")) {
            for (JsonElement match : day.getAsJsonObject().getAsJsonArray("issues")) {
                if (match.getAsJsonObject().get("issue").getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
