package standin;

import com.google.gson.JsonArray;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.post;
import static standin.StandInServer.route;

/**
 * Hosts every area uses: the update check, upload tokens and the upload host that the Qiniu SDK
 * posts its form to, and the image host (uploaded files, else a plain picture).
 */
class CommonApi {
    static void register() {
        route("GET", "update", "latest", r -> ok(Seed.read("update")));

        // Upload tokens for the logged-in user: [{token, key}] x count. Qiniu's token is
        // access key : signature : url-safe base64 of the policy {scope, deadline}.
        post("api/file/:bucket/:kind/token", r -> {
            Store.session(r);
            JsonArray list = new JsonArray();
            int count = r.field("count") == null ? 1 : Integer.parseInt(r.field("count"));
            for (int i = 0; i < count; i++) {
                String key = r.param("kind") + "/" + Store.newId() + ".jpg";
                String policy = obj("scope", r.param("bucket") + ":" + key,
                        "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
                String token = "standin:" + Store.newId() + ":" + Base64.getUrlEncoder()
                        .encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                Store.uploadTokens.put(token, key);
                list.add(obj("token", token, "key", key));
            }
            return ok(list);
        });

        // The SDK's form upload: multipart with token, key and file. Its isOK() needs X-Reqid.
        route("POST", "upload,up,upload-z1,up-z1", "", r -> {
            Map<String, byte[]> form = multipart(r);
            String token = text(form.get("token")), key = text(form.get("key"));
            if (token == null || !Store.uploadTokens.containsKey(token)) {
                throw Answer.json(401, obj("error", "bad token")).header("X-Reqid", Store.newId());
            }
            if (key != null && !key.equals(Store.uploadTokens.get(token)) || form.get("file") == null) {
                throw Answer.json(400, obj("error", "key doesn't match with scope")).header("X-Reqid", Store.newId());
            }
            key = Store.uploadTokens.get(token);
            Store.files.put(key, form.get("file"));
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(form.get("file"))) {
                hash.append(String.format("%02x", b));
            }
            return ok(obj("key", key, "hash", hash.toString())).header("X-Reqid", Store.newId());
        });

        route("GET", "image", "*", r -> {
            byte[] file = Store.files.get(r.param("*"));
            return new Answer(200, file != null && file.length > 0 && file[0] != (byte) 0x89 ? "image/jpeg" : "image/png",
                    file != null ? file : picture(r.param("*")));
        });
    }

    /** A plain picture for a file nobody uploaded: one solid square, its colour chosen by the name. */
    private static byte[] picture(String name) throws IOException {
        int[] colours = {0x1565C0, 0x2E7D32, 0xC62828, 0x6A1B9A, 0xEF6C00, 0x00838F, 0x4E342E, 0x283593};
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colours[Math.floorMod(name.hashCode(), colours.length)]));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.headers.containsKey("Content-Type") ? r.headers.get("Content-Type").get(0) : "";
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
