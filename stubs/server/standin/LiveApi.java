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
 * The seed (stubs/data/matches.json) holds the matches by day, "{dayN}" standing for today plus N
 * days (Seed.dated); a day without matches has none.
 */
class LiveApi {
    static final JsonObject MATCHES = Seed.dated("matches").getAsJsonObject();

    static void register() {
        route("GET", "df", "api/now/:sport", r -> ok(day(r.param("sport"), LocalDate.now().toString())));
        route("GET", "df", "api/:sport/schedule/date/:date", r -> {
            if (!r.param("date").matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw error(400, "日期格式应为yyyy-MM-dd");
            }
            return ok(day(r.param("sport"), r.param("date")));
        });
    }

    private static JsonArray day(String sport, String date) {
        if (!MATCHES.has(sport)) {
            throw error(404, "没有这个赛事类型：" + sport);
        }
        JsonArray day = new JsonArray();
        for (JsonElement e : MATCHES.getAsJsonArray(sport)) {
            if (e.getAsJsonObject().get("matchTime").getAsString().startsWith(date)) {
                day.add(e);
            }
        }
        return day;
    }
}
