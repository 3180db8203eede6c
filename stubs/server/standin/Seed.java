package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seed content in stubs/data/NAME.json, one file per kind of content, shaped as the app's
 * entities read it. Found from the working directory or one of its parents (the project dir).
 */
public class Seed {
    public static final File DIR = find(new File(System.getProperty("user.dir")).getAbsoluteFile());

    private static File find(File dir) {
        File data = new File(dir, "stubs/data");
        return data.isDirectory() || dir.getParentFile() == null ? data : find(dir.getParentFile());
    }

    public static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(DIR, name + ".json").toPath()),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    /** A seed file holding a JSON array of objects, as a list the handlers may change. */
    public static List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        read(name).getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** A seed file with each "{dayN}" replaced by the date N days from today. */
    public static JsonElement dated(String name) {
        Matcher m = Pattern.compile("\\{day(-?\\d+)\\}").matcher(read(name).toString());
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(text, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(text);
        return new JsonParser().parse(text.toString());
    }
}
