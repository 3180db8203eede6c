package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's servers (data-center, community, comment, odds, ranking, image, upload
 * and update hosts): stubs/hosts points their names at 127.0.0.1, where this serves port 80 and,
 * with the build's certificate (the javax.net.ssl.trustStore), port 443. Each area registers its
 * routes in its own *Api class; state lives in {@link Store}, seed content in stubs/data.
 */
public class StandInServer {

    public interface Handler {
        Answer handle(Request r) throws Exception;
    }

    private static class Route {
        String method, host;
        boolean literal;
        String[] parts;
        Handler handler;
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static final String RUNNING = "standin.server";

    static {
        CommonApi.register();
        StartApi.register();
        AccountApi.register();
        ResultsApi.register();
        PickerApi.register();
        ChartsApi.register();
        // Before ArticlesApi: its api/games/:id and api/sites/:id would take games/all and sites/all.
        NewsApi.register();
        ArticlesApi.register();
        CircleApi.register();
        SendApi.register();
        LiveApi.register();
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("Stand-in server on port 80 and 443");
    }

    /**
     * Starts the server in this JVM unless it already runs here or something else listens on
     * port 80. A server started by another class loader of this JVM (another Robolectric sandbox)
     * is replaced, so that the Store a test reads is the one the server writes.
     */
    public static synchronized void ensureStarted() {
        Object[] running = (Object[]) System.getProperties().get(RUNNING);
        if (running != null && running[0] == StandInServer.class) {
            return;
        }
        if (running != null) {
            ((HttpServer) running[1]).stop(0);
            ((HttpServer) running[2]).stop(0);
        } else {
            try (Socket s = new Socket(address(), 80)) {
                return;
            } catch (Exception nothingListens) {
                // start below
            }
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(address(), 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), 443), 50);
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StandInServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            System.getProperties().put(RUNNING, new Object[]{StandInServer.class, http, https});
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The address stubs/hosts points the names at (127.0.0.1; parallel runs may use another). */
    private static InetAddress address() throws Exception {
        return InetAddress.getByName("update.standin.example");
    }

    public static void get(String path, Handler h) {
        route("GET", null, path, h);
    }

    public static void post(String path, Handler h) {
        route("POST", null, path, h);
    }

    public static void put(String path, Handler h) {
        route("PUT", null, path, h);
    }

    public static void delete(String path, Handler h) {
        route("DELETE", null, path, h);
    }

    /**
     * host: null for any host, else the first labels of the host names it serves, comma-separated
     * ("image", "upload,up"). path: segments, ":name" for one segment, a last "*" for the rest.
     * Routes naming a host are tried before the others, and paths without parameters before those
     * with (api/games/all before api/games/:id).
     */
    public static void route(String method, String host, String path, Handler h) {
        Route r = new Route();
        r.method = method;
        r.host = host == null ? null : "," + host + ",";
        r.parts = split(path);
        r.handler = h;
        r.literal = !path.contains(":") && !path.contains("*");
        int at = host != null ? 0 : ROUTES.size();
        while (r.literal && at > 0 && ROUTES.get(at - 1).host == null && !ROUTES.get(at - 1).literal) {
            at--;
        }
        ROUTES.add(at, r);
    }

    /** Registers base/first and base/next/:id, answering a page of items() after that id. */
    public static void paged(String method, String host, String base, String idField,
                             Function<Request, List<JsonObject>> items) {
        route(method, host, base + "/first", r -> Answer.ok(Store.page(items.apply(r), null, idField)));
        route(method, host, base + "/next/:id", r -> Answer.ok(Store.page(items.apply(r), r.param("id"), idField)));
    }

    private static String[] split(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    private static void serve(HttpExchange ex) {
        Answer answer;
        try {
            Request r = new Request(ex);
            String label = "," + r.host.split("\\.")[0] + ",";
            answer = Answer.error(404, "No such resource: " + r.method + " " + r.host + r.path);
            // A session token, a password or an IMEI in a body is taken only over TLS.
            if (!(ex instanceof HttpsExchange) && r.body().matches("(?s).*\"(utk|password|imei)\".*")) {
                throw Answer.error(403, "请使用安全连接");
            }
            for (Route route : ROUTES) {
                if (route.method.equals(r.method) && (route.host == null || route.host.contains(label))
                        && matches(route.parts, split(r.path), r)) {
                    answer = route.handler.handle(r);
                    break;
                }
            }
        } catch (Answer thrown) {
            answer = thrown;
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.error(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", answer.type);
            for (Map.Entry<String, String> h : answer.headers.entrySet()) {
                rawHeaders(ex.getResponseHeaders()).put(h.getKey(), Collections.singletonList(h.getValue()));
            }
            ex.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
            ex.getResponseBody().write(answer.bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * The header map without name normalizing: Headers would send "X-reqid" where the Qiniu SDK
     * reads "X-Reqid" case-sensitively. Needs --add-opens jdk.httpserver/com.sun.net.httpserver
     * (in the pom's standin.jvm).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> rawHeaders(Headers headers) throws Exception {
        Field map = Headers.class.getDeclaredField("map");
        map.setAccessible(true);
        return (Map<String, List<String>>) map.get(headers);
    }

    private static boolean matches(String[] pattern, String[] path, Request r) {
        r.params.clear();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("*") && i == pattern.length - 1) {
                r.params.put("*", String.join("/", Arrays.copyOfRange(path, Math.min(i, path.length), path.length)));
                return true;
            }
            if (i >= path.length) {
                return false;
            }
            if (pattern[i].startsWith(":")) {
                r.params.put(pattern[i].substring(1), path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return false;
            }
        }
        return pattern.length == path.length;
    }
}
