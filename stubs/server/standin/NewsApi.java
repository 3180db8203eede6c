package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.paged;
import static standin.StandInServer.put;

/**
 * Stand-in endpoints for article lists and columns, the games and sites directories and the
 * user's subscriptions. Articles (stubs/data/articles.json) carry "tags": the categories, games,
 * lists (industry.wiki, industry.data, expert) and columns (parts.json) they belong to; their
 * comment counts are those of the stored comments.
 */
class NewsApi {
    static final List<JsonObject> ARTICLES = Seed.list("articles"), PARTS = Seed.list("parts"),
            GAMES = Seed.list("games"), SITES = Seed.list("sites");

    static void register() {
        paged("GET", null, "api/articles/query/:tag", "_id", r -> tagged(r.param("tag")));
        paged("GET", null, "api/articles/industry.wiki", "_id", r -> tagged("industry.wiki"));
        paged("GET", null, "api/articles/industry.data", "_id", r -> tagged("industry.data"));
        paged("GET", null, "api/games/:game/articles/experts", "_id",
                r -> tagged(r.param("game")).stream().filter(a -> has(a, "expert")).collect(Collectors.toList()));

        // A column's page carries its banner and description.
        get("api/part/:id/articles/first", r -> column(r, null));
        get("api/part/:id/articles/next/:after", r -> column(r, r.param("after")));

        // The columns of a kind, each with its three latest articles.
        get("api/parts/:kind", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject part : PARTS) {
                if (part.get("kind").getAsString().equals(r.param("kind"))) {
                    JsonObject o = new JsonObject();
                    part.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                    JsonArray articles = new JsonArray();
                    tagged(part.get("_id").getAsString()).stream().limit(3).forEach(articles::add);
                    o.add("articles", articles);
                    list.add(o);
                }
            }
            return ok(list);
        });

        get("api/games/all", r -> ok(GAMES));
        get("api/sites/all", r -> ok(SITES));

        get("api/users/:uid/:utk", r -> ok(user(r).view()));
        // Replaces the subscribed games or sites: {"games": {"list": [ids]}} or {"sites": ...}.
        put("api/users/:uid/:utk", r -> {
            User u = user(r);
            subscribe(r, "games", GAMES, u.games);
            subscribe(r, "sites", SITES, u.sites);
            return ok(u.view());
        });
    }

    static List<JsonObject> tagged(String tag) {
        return ARTICLES.stream().filter(a -> has(a, tag)).map(NewsApi::view).collect(Collectors.toList());
    }

    /** An article as the lists show it, with the count of the comments stored on its topic. */
    static JsonObject view(JsonObject article) {
        JsonObject v = Store.GSON.fromJson(article, JsonObject.class);
        v.addProperty("commentCount", comments(article.get("_id").getAsString()));
        return v;
    }

    /** The comments on an article's topic ("topic-" and its id). */
    static long comments(String articleId) {
        synchronized (Store.comments) {
            return Store.comments.stream().filter(c -> c.has("topicId") && c.get("topicId").getAsString().equals("topic-" + articleId)).count();
        }
    }

    private static boolean has(JsonObject article, String tag) {
        return article.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
    }

    private static Answer column(Request r, String after) {
        JsonObject part = PARTS.stream().filter(p -> p.get("_id").getAsString().equals(r.param("id")))
                .findFirst().orElseThrow(() -> error(404, "该专栏不存在"));
        JsonObject page = Store.page(tagged(r.param("id")), after, "_id");
        page.add("banner", part.get("banner"));
        page.add("desc", part.get("desc"));
        return ok(page);
    }

    /** The user the path's uid and utk name; else 401. */
    private static User user(Request r) {
        User u = Store.users.get(r.param("uid"));
        if (u == null || !u.token.equals(r.param("utk"))) {
            throw error(401, "登录已过期，请重新登录");
        }
        return u;
    }

    private static void subscribe(Request r, String kind, List<JsonObject> known, Store.Ids into) {
        JsonElement sent = r.json().get(kind);
        if (sent == null) {
            return;
        }
        Set<String> ids = known.stream().map(o -> o.get("_id").getAsString()).collect(Collectors.toSet());
        Store.Ids list = Store.GSON.fromJson(sent, Store.Ids.class);
        if (list.list == null || !ids.containsAll(list.list)) {
            throw error(400, "该" + ("games".equals(kind) ? "彩种" : "网站") + "不存在");
        }
        into.list = list.list;
    }
}
