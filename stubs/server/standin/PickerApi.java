package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.route;

/**
 * Number pickers and the check-up: the issue on sale of ssq/dlt/fc3d/pl3 with the seconds left to
 * its sales close (odds host df, schedule in stubs/data/number_games.json), and saving an SSQ/DLT
 * plan for the logged-in user (gamble host).
 */
public class PickerApi {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Saved plans: {uid, type, issue, jh: {red, blue}}. */
    public static final List<JsonObject> solutions = Collections.synchronizedList(new ArrayList<>());

    static void register() {
        for (String game : new String[]{"ssq", "dlt", "fc3d", "pl3"}) {
            route("GET", "df", "api/" + game + "/issues", r -> {
                ZonedDateTime now = ZonedDateTime.now(ZONE), close = close(game, now);
                return ok(obj("issue", issue(game, close.toLocalDate()), "displayIssue", String.valueOf(issue(game, close.toLocalDate())),
                        "countdown", Duration.between(now, close).getSeconds()));
            });
        }

        // A plan of the issue on sale: jh holds 6 red (01-33) + 1 blue (01-16) for ssq, 5 red
        // (01-35) + 2 blue (01-12) for dlt. Another issue answers "overdue".
        route("POST", "gamble", "api/gamble/solution/:game", r -> {
            Store.User u = Store.session(r);
            String game = r.param("game");
            boolean ssq = game.equals("ssq");
            if (!ssq && !game.equals("dlt") || !game.equals(r.field("type"))) {
                throw error(400, "只能保存双色球或大乐透方案");
            }
            if (!String.valueOf(current(game)).equals(r.field("issue"))) {
                return ok(obj("status", "overdue"));
            }
            JsonObject jh = r.json().has("jh") ? r.json().getAsJsonObject("jh") : new JsonObject();
            if (!numbers(jh.get("red"), ssq ? 6 : 5, ssq ? 33 : 35) || !numbers(jh.get("blue"), ssq ? 1 : 2, ssq ? 16 : 12)) {
                throw error(400, "投注号码不正确");
            }
            solutions.add(obj("uid", u._id, "type", game, "issue", r.field("issue"), "jh", jh));
            return ok();
        });
    }

    /** count different numbers, each from 1 to max. */
    private static boolean numbers(JsonElement e, int count, int max) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() != count) {
            return false;
        }
        Set<Integer> seen = new HashSet<>();
        for (JsonElement n : e.getAsJsonArray()) {
            int v = Integer.parseInt(n.getAsString());
            if (v < 1 || v > max || !seen.add(v)) {
                return false;
            }
        }
        return true;
    }

    public static int current(String game) {
        return issue(game, close(game, ZonedDateTime.now(ZONE)).toLocalDate());
    }

    /** The next sales close of the game after now. */
    private static ZonedDateTime close(String game, ZonedDateTime now) {
        JsonObject g = Seed.read("number_games").getAsJsonObject().getAsJsonObject(game);
        LocalTime at = LocalTime.parse(g.get("close").getAsString());
        for (LocalDate d = now.toLocalDate(); ; d = d.plusDays(1)) {
            ZonedDateTime close = d.atTime(at).atZone(ZONE);
            if (drawDay(g, d) && close.isAfter(now)) {
                return close;
            }
        }
    }

    /** Year and the number of the draw day in that year: 2024001 is the first draw of 2024. */
    private static int issue(String game, LocalDate day) {
        JsonObject g = Seed.read("number_games").getAsJsonObject().getAsJsonObject(game);
        int n = 0;
        for (LocalDate d = day.withDayOfYear(1); !d.isAfter(day); d = d.plusDays(1)) {
            n += drawDay(g, d) ? 1 : 0;
        }
        return day.getYear() * 1000 + n;
    }

    private static boolean drawDay(JsonObject g, LocalDate d) {
        return g.getAsJsonArray("days").contains(new JsonPrimitive(d.getDayOfWeek().getValue()));
    }
}
