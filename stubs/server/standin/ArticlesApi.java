/*
 * register() seeds Store.comments and Store.scores, then adds routes on the comment host ("cmt"),
 * the app host and the default host. topic() reverses a topic's comments to newest first and pages
 * them with Store.page after an id; only the first page adds "hottest". A reply copies the replied
 * comment's "replies", then that comment without them, so the chain is stored flat, and raises the
 * replied author's mainComment. A site's scores are averaged on each request by format().
 * ratings() pages ten at a time: with 23 ratings, page 2 is entries 10 to 19 with residue 3, and
 * page 3 is 20 to 22 with residue 0.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.paged;
import static standin.StandInServer.put;
import static standin.StandInServer.route;

/**
 * Stand-in endpoints for article pages, comments and game or site details. Article comments (in
 * Store.comments, carrying "topicId") are on the comment host: a topic's pages, sending (with
 * replyId: the reply quotes the replied comment's floors and that comment) and likes by visitor
 * id (Store.likes). Site ratings (Store.scores, one per user and site) make the site's score.
 */
class ArticlesApi {

    static void register() {
        Store.comments.addAll(Seed.list("comments"));
        Store.scores.addAll(Seed.list("scores"));

        route("GET", "cmt", "api/topic/:topic/first", r -> topic(r.param("topic"), null));
        route("GET", "cmt", "api/topic/:topic/next/:id", r -> topic(r.param("topic"), r.param("id")));

        route("POST", "cmt", "api/comment", r -> {
            User u = Store.session(r);
            String topic = r.field("topicId"), content = r.field("content");
            if (topic == null || topic.isEmpty()) {
                throw error(400, "评论对象不存在");
            }
            if (content == null || content.trim().length() < 3) {
                throw error(400, "评论最少需要三个字喔~");
            }
            JsonArray replies = new JsonArray();
            if (r.field("replyId") != null) {
                JsonObject replied = comment(r.field("replyId"));
                if (!topic.equals(string(replied, "topicId"))) {
                    throw error(404, "该评论不存在");
                }
                if (replied.has("replies")) {
                    replied.getAsJsonArray("replies").forEach(replies::add);
                }
                JsonObject floor = copy(replied);
                floor.remove("replies");
                replies.add(floor);
                User author = Store.users.get(string(replied, "uid"));
                if (author != null && author != u) {
                    author.mainComment++;
                }
            }
            JsonObject c = obj("_id", Store.newId(), "topicId", topic, "uid", u._id, "vid", r.field("vid"),
                    "nickname", u.nickname, "content", content.trim(), "submitTime", now(), "source", "android",
                    "wonderful", 0, "replyId", r.field("replyId"), "replies", replies);
            Store.comments.add(c);
            return ok(c);
        });

        route("POST", "cmt", "api/comment/:id/wonderful", r -> {
            JsonObject c = comment(r.param("id"));
            String vid = r.field("vid");
            if (vid == null || vid.isEmpty()) {
                throw error(400, "无法识别访客");
            }
            synchronized (Store.likes) {
                if (Store.likes.stream().anyMatch(l -> r.param("id").equals(string(l, "commentId")) && vid.equals(string(l, "vid")))) {
                    throw error(409, "您已经赞过了");
                }
                Store.likes.add(obj("commentId", r.param("id"), "vid", vid));
            }
            c.addProperty("wonderful", c.get("wonderful").getAsInt() + 1);
            return ok(obj("wonderful", c.get("wonderful")));
        });

        // The page ArticleWebviewActivity loads: the article's title and text, and a script making
        // the page's vipc:// calls (base64 of {action, type, arguments: {item0}}) through hidden
        // frames, whose loads the app's WebViewClient catches; the app answers pageConfig by
        // calling back the function named.
        route("GET", "app", "i/article/:id", r -> {
            JsonObject a = byId(NewsApi.ARTICLES, r.param("id"), "该文章不存在");
            String id = r.param("id"), title = html(string(a, "title")), text = html(string(a, "introduction"));
            List<String> calls = new ArrayList<>();
            for (String[] c : new String[][]{{"put", "articleId", id}, {"put", "articleTitle", string(a, "title")},
                    {"put", "articleAbout", string(a, "introduction")}, {"put", "topicId", "topic-" + id},
                    {"put", "commentCount", String.valueOf(NewsApi.comments(id))}, {"get", "pageConfig", "onConfig"}}) {
                String call = obj("action", c[0], "type", c[1], "arguments", obj("item0", c[2])).toString();
                calls.add("'vipc://" + Base64.getEncoder().encodeToString(call.getBytes(StandardCharsets.UTF_8)) + "'");
            }
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                    + title + "</h1>\n<p>" + text + "</p>\n<script>\nfunction onConfig(config) { window.pageConfig = config; }\n["
                    + String.join(", ", calls) + "].forEach(function (url) {\n  var frame = document.createElement('iframe');\n"
                    + "  frame.style.display = 'none';\n  frame.src = url;\n  document.body.appendChild(frame);\n});\n</script></body></html>\n";
            return new Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });

        get("api/games/:id", r -> ok(byId(NewsApi.GAMES, r.param("id"), "该彩种不存在")));
        get("api/sites/:id", r -> {
            JsonObject site = copy(byId(NewsApi.SITES, r.param("id"), "该网站不存在"));
            List<JsonObject> scores = scores(r.param("id"));
            site.add("score", obj("overall", format("%.1f", scores, "overall"), "count", String.valueOf(scores.size()),
                    "exp", format("%.1f", scores, "exp"), "ana", format("%.1f", scores, "ana"), "wid", format("%.1f", scores, "wid")));
            return ok(site);
        });

        paged("GET", null, "api/games/:id/articles/skill", "_id", r -> articles(r.param("id"), "skill"));
        paged("GET", null, "api/sites/:id/articles/activity", "_id", r -> articles(r.param("id"), "activity"));

        // A site's ratings, latest first, ten a page by page number (first is page 1).
        get("api/sites/:id/scores/first", r -> ratings(r.param("id"), 1));
        get("api/sites/:id/scores/next/:page", r -> ratings(r.param("id"), Integer.parseInt(r.param("page"))));

        // {uid, utk, exp, ana, wid, comment, _id: {siteId, userId}}: the user's rating of the site, replacing an earlier one.
        put("api/sites/scores", r -> {
            User u = Store.session(r);
            JsonObject id = r.json().has("_id") ? r.json().getAsJsonObject("_id") : new JsonObject();
            byId(NewsApi.SITES, string(id, "siteId"), "该网站不存在");
            if (!u._id.equals(string(id, "userId"))) {
                throw error(403, "只能以自己的身份评分");
            }
            JsonObject s = obj("siteId", string(id, "siteId"), "userId", u._id, "updateTime", now());
            for (String k : new String[]{"exp", "ana", "wid"}) {
                double v = r.field(k) == null ? -1 : Double.parseDouble(r.field(k));
                if (v < 0 || v > 5) {
                    throw error(400, "评分为0到5星");
                }
                s.addProperty(k, v);
            }
            if (r.field("comment") == null || r.field("comment").trim().isEmpty()) {
                throw error(400, "请说说您对这个网站的看法");
            }
            s.addProperty("comment", r.field("comment").trim());
            synchronized (Store.scores) {
                Store.scores.removeIf(o -> s.get("siteId").equals(o.get("siteId")) && u._id.equals(string(o, "userId")));
                Store.scores.add(s);
            }
            return ok(s);
        });
    }

    /** A topic's latest comments (after the id), with its three most liked ones on the first page. */
    private static Answer topic(String topic, String after) {
        List<JsonObject> all;
        synchronized (Store.comments) {
            all = Store.comments.stream().filter(c -> topic.equals(string(c, "topicId"))).collect(Collectors.toList());
        }
        Collections.reverse(all);
        JsonObject page = Store.page(all, after, "_id");
        if (after == null) {
            JsonArray hottest = new JsonArray();
            all.stream().filter(c -> c.get("wonderful").getAsInt() > 0)
                    .sorted((a, b) -> b.get("wonderful").getAsInt() - a.get("wonderful").getAsInt())
                    .limit(3).forEach(hottest::add);
            page.add("hottest", hottest);
        }
        return ok(page);
    }

    private static Answer ratings(String site, int page) {
        List<JsonObject> all = scores(site);
        Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (JsonObject s : all.subList(Math.min((page - 1) * 10, all.size()), Math.min(page * 10, all.size()))) {
            User u = Store.users.get(string(s, "userId"));
            list.add(obj("overall", format("%.2f", Collections.singletonList(s), "overall"), "comment", s.get("comment"),
                    "updateTime", s.get("updateTime"), "user", obj("nickname", u == null ? null : u.nickname)));
        }
        return ok(obj("list", list, "residue", Math.max(0, all.size() - page * 10)));
    }

    private static List<JsonObject> scores(String site) {
        synchronized (Store.scores) {
            return Store.scores.stream().filter(s -> site.equals(string(s, "siteId"))).collect(Collectors.toList());
        }
    }

    /** The mean of a rating field over the ratings ("overall": of their three fields). */
    private static String format(String pattern, List<JsonObject> scores, String field) {
        double sum = 0;
        for (JsonObject s : scores) {
            sum += field.equals("overall") ? (s.get("exp").getAsDouble() + s.get("ana").getAsDouble() + s.get("wid").getAsDouble()) / 3
                    : s.get(field).getAsDouble();
        }
        return String.format(java.util.Locale.ROOT, pattern, scores.isEmpty() ? 0 : sum / scores.size());
    }

    private static List<JsonObject> articles(String owner, String tag) {
        return NewsApi.tagged(owner).stream().filter(a -> a.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))
                .collect(Collectors.toList());
    }

    private static JsonObject comment(String id) {
        synchronized (Store.comments) {
            return Store.comments.stream().filter(c -> c.has("topicId") && id.equals(string(c, "_id"))).findFirst()
                    .orElseThrow(() -> error(404, "该评论不存在"));
        }
    }

    private static JsonObject byId(List<JsonObject> list, String id, String missing) {
        return list.stream().filter(o -> o.get("_id").getAsString().equals(id)).findFirst().orElseThrow(() -> error(404, missing));
    }

    private static JsonObject copy(JsonObject o) {
        return Store.GSON.fromJson(o, JsonObject.class);
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
