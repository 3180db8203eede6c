package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.post;

/**
 * Posting: the football and basketball matches open for betting, with their odds, and new posts
 * (text, photos, a shared article or a shared plan) put in front of Store.posts, newest first as
 * CircleApi reads them. A plan naming a match or issue that is no longer on sale gets {"status": "overdue"}.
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
                throw error(400, "请选择要发送到的圈子");
            }
            if (!in.has("content") || in.get("content").getAsString().trim().isEmpty()) {
                throw error(400, "请输入内容");
            }
            JsonObject post = obj("_id", Store.newId(), "uid", u._id, "typeId", typeId,
                    "submitTime", System.currentTimeMillis(), "content", in.get("content"));
            if (in.has("images")) {
                for (JsonElement key : in.getAsJsonArray("images")) {
                    if (!Store.files.containsKey(key.getAsString())) {
                        throw error(400, "上传的文件不存在");
                    }
                }
                post.add("images", in.get("images"));
            }
            if (in.has("articleId")) {
                JsonObject article = NewsApi.ARTICLES.stream().filter(a -> a.get("_id").equals(in.get("articleId")))
                        .findFirst().orElseThrow(() -> error(400, "该文章不存在"));
                post.add("articleId", in.get("articleId"));
                post.add("article", obj("title", article.get("title"), "description", article.get("introduction")));
            }
            if (in.has("solution")) {
                JsonObject solution = in.getAsJsonObject("solution");
                JsonArray closed = closed(solution);
                if (closed.size() > 0) {
                    return ok(obj("status", "overdue", "issues", closed));
                }
                post.add("solution", solution);
            }
            Store.posts.add(0, post);
            return ok(obj("status", "ok", "_id", post.get("_id")));
        });
    }

    /**
     * The issues of a plan no longer on sale: a football or basketball match not open (the open
     * ones get their teams), or a number game's issue other than the one on sale.
     */
    private static JsonArray closed(JsonObject solution) {
        JsonArray closed = new JsonArray();
        String type = solution.has("type") ? solution.get("type").getAsString() : "";
        if (Arrays.asList("ssq", "dlt", "fc3d", "pl3").contains(type)) {
            if (!solution.has("issue") || !solution.get("issue").getAsString().equals(String.valueOf(PickerApi.current(type)))) {
                closed.add(solution.get("issue"));
            }
            return closed;
        }
        JsonObject open = "football".equals(type) ? FOOTBALL : "jclq".equals(type) ? JCLQ : null;
        if (open == null) {
            throw error(400, "方案格式不正确");
        }
        for (JsonElement issue : solution.getAsJsonArray("issues")) {
            JsonObject pick = issue.getAsJsonObject();
            JsonObject match = match(open, pick.get("issue").getAsString());
            if (match == null) {
                closed.add(pick.get("issue"));
            } else {
                pick.add("homeTeam", match.get("homeTeam"));
                pick.add("guestTeam", match.get("guestTeam"));
            }
        }
        return closed;
    }

    private static JsonObject match(JsonObject open, String issue) {
        for (JsonElement day : open.getAsJsonArray("days")) {
            for (JsonElement match : day.getAsJsonObject().getAsJsonArray("issues")) {
                if (match.getAsJsonObject().get("issue").getAsString().equals(issue)) {
                    return match.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
