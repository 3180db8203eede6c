package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static standin.Answer.error;
import static standin.Answer.ok;
import static standin.StandInServer.route;

/**
 * Match live scores on the odds hosts (df.*): api/now/:sport (the day's matches in every state)
 * and api/:sport/schedule/date/:date (the schedule of that day), sport football or basketball.
 * The seed (stubs/data/matches.json) is one day of matches; it is served as the day asked for.
 */
class LiveApi {
    static final JsonObject MATCHES = Seed.read("matches").getAsJsonObject();

    static void register() {
        route("GET", "df", "api/now/:sport", r -> ok(day(r.param("sport"), LocalDate.now().toString())));
        route("GET", "df", "api/:sport/schedule/date/:date", r -> {
            if (!r.param("date").matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw error(400, "Dates are yyyy-MM-dd");
            }
            return ok(day(r.param("sport"), r.param("date")));
        });
    }

    private static JsonArray day(String sport, String date) {
        if (!MATCHES.has(sport)) {
            throw error(404, "No such sport: " + sport);
        }
        JsonArray day = new JsonArray();
        for (JsonElement e : MATCHES.getAsJsonArray(sport)) {
            JsonObject match = Store.GSON.fromJson(e, JsonObject.class);
            match.addProperty("matchTime", date + match.get("matchTime").getAsString().substring(10));
            day.add(match);
        }
        return day;
    }
}
