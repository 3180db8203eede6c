/*
 * register() seeds posts, post comments and follows from Seed, then serves feeds that filter
 * Store.posts under its lock and map each post through view(). view() works on a Gson copy, so the
 * stored post is unchanged, and adds the author's name and avatar and a count of comments with
 * that postId. It prefixes IMAGE_HOST to each image key that doesn't start with "http". Comment
 * and follow lists insert at index 0, which reverses store order. A new comment raises
 * communityComment once for the post's author and the replied author, never for the commenter. A
 * new follow raises the target's newFan, which the check route resets.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.paged;
import static standin.StandInServer.post;

/**
 * Stand-in endpoints for the community: circle, focus and home-page feeds, a post, its comments,
 * follows, fans and recommended users. Store.posts is kept newest first (new posts go in front),
 * and so are the feeds; each post with its author's name and avatar, its comment count and full
 * image URLs.
 */
class CircleApi {
    static void register() {
        Store.posts.addAll(Seed.list("posts"));
        Store.comments.addAll(Seed.list("post_comments"));
        Store.follows.addAll(Seed.list("follows"));

        paged("GET", null, "api/community/posts/:type", "_id", r -> feed(p -> r.param("type").equals(p.get("typeId").getAsString())));
        paged("POST", null, "api/community/posts/interest", "_id", r -> {
            Set<String> followed = targets(Store.session(r)._id);
            return feed(p -> followed.contains(p.get("uid").getAsString()));
        });
        paged("GET", null, "api/community/users/:uid/posts", "_id", r -> feed(p -> r.param("uid").equals(p.get("uid").getAsString())));
        get("api/community/posts/:id", r -> ok(view(postById(r.param("id")))));

        paged("GET", null, "api/community/comments/:postId", "_id", r -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (Store.comments) {
                Store.comments.stream().filter(c -> r.param("postId").equals(string(c, "postId"))).forEach(c -> list.add(0, comment(c)));
            }
            return list;
        });
        post("api/community/comments", r -> {
            User u = Store.session(r);
            JsonObject post = postById(r.field("postId"));
            String content = r.field("content");
            if (content == null || content.trim().isEmpty()) {
                throw error(400, "请输入评论内容");
            }
            Set<String> notified = new HashSet<>(Collections.singleton(post.get("uid").getAsString()));
            JsonObject c = obj("_id", Store.newId(), "uid", u._id, "postId", r.field("postId"), "content", content,
                    "submitTime", System.currentTimeMillis());
            if (r.field("replyId") != null) {
                c.addProperty("replyId", r.field("replyId"));
                notified.add(string(byId(Store.comments, r.field("replyId")), "uid"));
            }
            Store.comments.add(c);
            notified.remove(u._id);
            notified.forEach(uid -> Store.users.get(uid).communityComment++);
            return ok();
        });

        get("api/community/user/:type/recommend", r -> ok(Store.users.values().stream()
                .map(u -> obj("uid", u._id, "nickName", u.nickname, "avatar", u.avatar)).collect(Collectors.toList())));
        post("api/community/users/interests", r -> {
            User u = Store.session(r);
            User target = Store.users.get(String.valueOf(r.field("target")));
            if (target == null || target == u) {
                throw error(400, "要关注的用户不存在");
            }
            if (!targets(u._id).contains(target._id)) {
                Store.follows.add(obj("uid", u._id, "target", target._id));
                target.newFan++;
            }
            return ok();
        });
        post("api/community/users/interests/check", r -> {
            Store.session(r).newFan = 0;
            return ok();
        });
        paged("GET", null, "api/community/users/:uid/interests", "uid", r -> users(r.param("uid"), "uid", "target"));
        paged("GET", null, "api/community/users/:uid/fans", "uid", r -> users(r.param("uid"), "target", "uid"));
    }

    /** The posts that pass, as the app shows them. */
    private static List<JsonObject> feed(Predicate<JsonObject> filter) {
        synchronized (Store.posts) {
            return Store.posts.stream().filter(filter).map(CircleApi::view).collect(Collectors.toList());
        }
    }

    private static JsonObject postById(String id) {
        return byId(Store.posts, id);
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        synchronized (list) {
            return list.stream().filter(o -> o.get("_id").getAsString().equals(id)).findFirst()
                    .orElseThrow(() -> error(404, "该帖子或评论不存在"));
        }
    }

    /** A post with its author, comment count and full image URLs; the author's token left out. */
    private static JsonObject view(JsonObject post) {
        JsonObject v = Store.GSON.fromJson(post, JsonObject.class);
        v.remove("utk");
        author(v, "nickName");
        String id = v.get("_id").getAsString();
        v.addProperty("commentCount", Store.comments.stream().filter(c -> id.equals(string(c, "postId"))).count());
        if (v.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement key : v.getAsJsonArray("images")) {
                images.add(Store.GSON.toJsonTree(key.getAsString().startsWith("http") ? key.getAsString() : Store.IMAGE_HOST + key.getAsString()));
            }
            v.add("images", images);
        }
        JsonObject plan = v.has("solution") ? v.getAsJsonObject("solution") : null;
        if (plan != null && !plan.has("displayIssue") && plan.has("issue")) {
            plan.add("displayIssue", plan.get("issue"));
        }
        return v;
    }

    /** A comment with its author, and the comment it answers in "replies" (empty when none). */
    private static JsonObject comment(JsonObject comment) {
        JsonObject v = Store.GSON.fromJson(comment, JsonObject.class);
        author(v, "nickname");
        JsonArray replies = new JsonArray();
        if (v.has("replyId")) {
            JsonObject replied = author(Store.GSON.fromJson(byId(Store.comments, v.get("replyId").getAsString()), JsonObject.class), "nickname");
            replies.add(obj("nickname", replied.get("nickname"), "content", replied.get("content")));
        }
        v.add("replies", replies);
        return v;
    }

    private static JsonObject author(JsonObject o, String nameField) {
        User u = Store.users.get(o.get("uid").getAsString());
        o.addProperty(nameField, u == null ? "" : u.nickname);
        o.addProperty("avatar", u == null ? null : u.avatar);
        return o;
    }

    /** The users that uid follows. */
    private static Set<String> targets(String uid) {
        synchronized (Store.follows) {
            return Store.follows.stream().filter(f -> uid.equals(string(f, "uid"))).map(f -> string(f, "target")).collect(Collectors.toSet());
        }
    }

    /** The users on the other side of uid's follows (from, to: the follow's fields), newest first. */
    private static List<JsonObject> users(String uid, String from, String to) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (Store.follows) {
            Store.follows.stream().filter(f -> uid.equals(string(f, from))).map(f -> Store.users.get(string(f, to)))
                    .forEach(u -> list.add(0, obj("uid", u._id, "nickName", u.nickname, "avatar", u.avatar)));
        }
        return list;
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
