package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.paged;

/**
 * Stand-in endpoints for draw results: the lobby (hall4), past draws of a game (paged by issue),
 * a draw's detail, a day of high-frequency draws, and sporttery match results by day (jczq,
 * jclq) or by issue (dc, dcsfgg). Seeds: draws.json (games, each with its draws, newest first)
 * and match_results.json; "{dayN}" in them stands for today plus N days.
 */
class ResultsApi {
    static final List<JsonObject> games = new ArrayList<>();
    static final JsonObject matches = Seed.dated("match_results").getAsJsonObject();

    static void register() {
        Seed.dated("draws").getAsJsonArray().forEach(g -> games.add(g.getAsJsonObject()));
        get("api/lottery/hall4", r -> ok(hall()));
        paged("GET", null, "api/lottery/:game", "issue", r -> draws(r.param("game")));
        get("api/lottery/:game/issue/:issue", r -> {
            for (JsonObject d : draws(r.param("game"))) {
                if (d.get("issue").getAsString().equals(r.param("issue"))) {
                    return ok(d);
                }
            }
            throw Answer.error(404, "该期开奖不存在");
        });
        get("api/v2/lottery/:game/date/:date", r -> ok(obj("list", draws(r.param("game")).stream()
                .filter(d -> d.get("time").getAsString().startsWith(r.param("date"))).collect(Collectors.toList()))));
        // jczq and jclq: the matches of a day, as an array; dc and dcsfgg: an issue's matches
        // with the issues there are, newest first.
        get("api/lottery/:game/date/:key", r -> {
            String game = r.param("game"), key = r.param("key");
            boolean byIssue = game.startsWith("dc");
            List<JsonObject> list = matches(game).stream()
                    .filter(m -> m.get(byIssue ? "issue" : "date").getAsString().equals(key)).collect(Collectors.toList());
            if (!byIssue) {
                return ok(list);
            }
            Set<String> issues = new LinkedHashSet<>();
            matches(game).forEach(m -> issues.add(m.get("issue").getAsString()));
            return ok(obj("list", list, "issues", issues));
        });
    }

    /** A game's draws, each with the game's code and name; football pool numbers from their matches. */
    static List<JsonObject> draws(String game) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            if (g.get("game").getAsString().equals(game) && g.has("draws")) {
                for (JsonElement e : g.getAsJsonArray("draws")) {
                    JsonObject d = new JsonParser().parse(e.toString()).getAsJsonObject();
                    d.add("game", g.get("game"));
                    d.add("name", g.get("name"));
                    d.addProperty("_id", game + d.get("issue").getAsString());
                    if (!d.has("numbers") && d.has("matches")) {
                        JsonArray numbers = new JsonArray();
                        d.getAsJsonArray("matches").forEach(m -> numbers.add(m.getAsJsonObject().get("winnum")));
                        d.add("numbers", numbers);
                    }
                    list.add(d);
                }
            }
        }
        return list;
    }

    static List<JsonObject> matches(String game) {
        List<JsonObject> list = new ArrayList<>();
        if (matches.has(game)) {
            matches.getAsJsonArray(game).forEach(m -> list.add(m.getAsJsonObject()));
        }
        return list;
    }

    /**
     * The lobby: under "digit" each number game's latest draw, under "sporttery" the latest
     * football pool draw, and for jczq/jclq the latest match day (dc/dcsfgg: issue) with its
     * match count and how many have a score.
     */
    static JsonObject hall() {
        JsonObject digit = new JsonObject(), sport = new JsonObject();
        for (JsonObject g : games) {
            String game = g.get("game").getAsString();
            boolean isDigit = g.get("kind").getAsString().equals("digit");
            JsonObject row;
            if (g.has("draws")) {
                row = draws(game).get(0);
                row.remove("details");
                row.remove("matches");
            } else {
                String key = game.startsWith("dc") ? "issue" : "date";
                List<JsonObject> all = matches(game);
                String latest = all.stream().map(m -> m.get(key).getAsString()).max(String::compareTo).orElse("");
                List<JsonObject> day = all.stream().filter(m -> m.get(key).getAsString().equals(latest)).collect(Collectors.toList());
                row = obj("game", game, "name", g.get("name"), key.equals("date") ? "time" : "issue", latest,
                        "total", day.size(), "finished", day.stream().filter(m -> m.has("full") || m.has("score")).count());
            }
            if (g.has("cycle")) {
                row.add("cycle", g.get("cycle"));
            }
            (isDigit ? digit : sport).add(game, row);
        }
        return obj("digit", digit, "sporttery", sport);
    }
}
