package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;

/**
 * Stand-in plan rankings (stubs/data/ranks.json): sport planners by plans hit, digit planners by
 * the hit rate of their recommended (jh) or excluded (sh) numbers, for the week or in all; five a
 * page, {"list", "currentPage", "totalPageCount"}.
 */
class ChartsApi {
    private static final int PAGE = 5;

    static void register() {
        JsonObject ranks = Seed.read("ranks").getAsJsonObject();
        get("api/gamble/solutions/rank/sport/:period/:page", r -> page(ranks.getAsJsonObject("sport"), r.param("period"), "bonus", r.param("page")));
        get("api/gamble/solutions/rank/digit/:kind/:period/:page", r -> page(ranks.getAsJsonObject("digit"), r.param("period"),
                r.param("kind") + "Percent", r.param("page")));
    }

    private static Answer page(JsonObject ranks, String period, String by, String page) {
        JsonArray all = ranks.getAsJsonArray(period);
        if (all == null) {
            throw Answer.error(404, "该排行榜不存在");
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : all) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort(Comparator.comparingInt((JsonObject o) -> o.get(by).getAsInt()).reversed());
        int current = Integer.parseInt(page), from = Math.min((current - 1) * PAGE, sorted.size());
        JsonArray list = new JsonArray();
        sorted.subList(from, Math.min(from + PAGE, sorted.size())).forEach(list::add);
        return ok(obj("list", list, "currentPage", current, "totalPageCount", (sorted.size() + PAGE - 1) / PAGE));
    }
}
