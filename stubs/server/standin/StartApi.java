package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.Answer.ok;
import static standin.StandInServer.get;

/**
 * Stand-in endpoints for start-up and the home tabs (stubs/data/index.json): the splash picture
 * and the four tabs, whose article groups are the articles (NewsApi's seed) carrying all of a
 * group's tags, three at most. The games and sites directory is NewsApi's.
 */
class StartApi {
    static void register() {
        get("api/welcome", r -> ok(tab("welcome")));
        get("api/index/recommend", r -> ok(groups(tab("recommend"), "extract")));
        get("api/v2/index/industry", r -> ok(groups(tab("industry"), "list")));
        get("api/v3/index/sporttery", r -> {
            JsonObject tab = groups(tab("sporttery"), "list");
            JsonObject match = tab.getAsJsonObject("match");
            int live = 0;
            for (JsonElement m : match.getAsJsonArray("recommend")) {
                live += m.getAsJsonObject().get("live").getAsBoolean() ? 1 : 0;
            }
            match.addProperty("liveCount", live);
            return ok(tab);
        });
        // The digit tab's text rows ("extract") are the articles with its tags.
        get("api/index/digit", r -> {
            JsonObject tab = groups(tab("digit"), "list");
            tab.add("extract", articles(tab.getAsJsonArray("extract")));
            return ok(tab);
        });
    }

    /** A fresh copy of a part of the seed, which the handlers may change. */
    private static JsonElement tab(String name) {
        return Seed.read("index").getAsJsonObject().get(name);
    }

    /** Gives each group of the tab's field its items in place of its tags. */
    private static JsonObject groups(JsonElement tab, String field) {
        for (JsonElement group : tab.getAsJsonObject().getAsJsonArray(field)) {
            JsonObject g = group.getAsJsonObject();
            g.add("items", articles(g.remove("tags").getAsJsonArray()));
        }
        return tab.getAsJsonObject();
    }

    private static JsonArray articles(JsonArray tags) {
        JsonArray list = new JsonArray();
        NewsApi.ARTICLES.stream().filter(a -> {
            for (JsonElement tag : tags) {
                if (!a.getAsJsonArray("tags").contains(tag)) {
                    return false;
                }
            }
            return true;
        }).limit(3).map(NewsApi::view).forEach(list::add);
        return list;
    }
}
