/*
 * Stand-in for the app's backend, which can't be had: one HTTP server on loopback at the app's one
 * server setting (Constant.BASE_URL). State lives in memory, seeded from stubs/server/data.json. Every
 * apicall posted to api/Va5 is answered by the handler that its area (Accounts, Jobs, ...) registers;
 * uploads are stored and served back under uploads/; pages for the WebViews are served by path.
 * OTPs are printed on this process's output (the SMS stand-in) and kept in otps for tests.
 */
package backend;

import com.dravirio.android.util.constant.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Backend {

    /** One apicall: the request body in, the reply out. */
    public interface Api {
        JSONObject call(Backend backend, JSONObject request) throws Exception;
    }

    /** One page or upload endpoint under a path: the query and the multipart parts (empty for GET). */
    public interface Page {
        String serve(Backend backend, Map<String, String> query, Map<String, Part> parts) throws Exception;
    }

    /** One part of a multipart body. */
    public static class Part {
        public String fileName;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final String SERVER_KEY = "backend.server";
    private static Backend running;
    private HttpServer server;

    final Map<String, Api> apis = new HashMap<>();
    final Map<String, Page> pages = new HashMap<>();
    /** The seed data and everything the apicalls have changed since; see data.json. */
    public JSONObject data;
    /** Phone or e-mail -> the last OTP sent to it. */
    public final Map<String, String> otps = new HashMap<>();
    /** Access token -> user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The multipart parts of the request being answered (a repeated name gets its index). */
    Map<String, Part> parts;
    final File uploads;
    final Random random = new Random();
    private int nextId = 5000;

    private Backend() throws IOException, JSONException {
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        Accounts.register(this);
        Dashboard.register(this);
        Portfolio.register(this);
        Biodata.register(this);
        Profile.register(this);
        Jobs.register(this);
        Auditions.register(this);
        Payments.register(this);
        Launchpad.register(this);
        Talents.register(this);
        Notifications.register(this);
        Settings.register(this);
        Booking.register(this);
        reset();
    }

    /** Starts the stand-in once per class loader (a server another class loader started is stopped first). */
    public static synchronized Backend start() throws IOException, JSONException {
        Object old = System.getProperties().get(SERVER_KEY);
        if (running != null && running.server == old)
            return running;
        if (old instanceof HttpServer)
            ((HttpServer) old).stop(0);
        final Backend backend = new Backend();
        URI base = URI.create(Constant.BASE_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> backend.handle(exchange));
        server.start();
        System.getProperties().put(SERVER_KEY, server);
        backend.server = server;
        running = backend;
        System.out.println("Backend stand-in listening on " + Constant.BASE_URL);
        return backend;
    }

    /**
     * Back to the seed: data.json, no OTPs. Tokens issued in this run stay valid, so a request still
     * under way from an earlier test is not refused (its 401 would sign the next test's user out).
     */
    public synchronized void reset() throws IOException, JSONException {
        File seed = new File("stubs/server/data.json");
        data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        otps.clear();
    }

    void api(String apicall, Api api) {
        apis.put(apicall, api);
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json";
        String reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Part> parts = contentType.startsWith("multipart/")
                    ? parseMultipart(body, contentType) : new LinkedHashMap<String, Part>();
            this.parts = parts;
            if (path.startsWith("/uploads/")) {
                serveFile(exchange, new File(uploads, path.substring("/uploads/".length())));
                return;
            } else if (path.equals("/api/Va5") && parts.isEmpty()) {
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String token = request.optString("accesstoken");
                if (!token.isEmpty() && !tokens.containsKey(token)) {
                    status = 401;
                    reply = failure("Your session has expired. Please log in again.").toString();
                } else {
                    reply = call(request).toString();
                }
            } else if (path.equals("/api/Va5")) {
                reply = call(new JSONObject(parts.get("request").text())).toString();
            } else if (pages.containsKey(path)) {
                reply = pages.get(path).serve(this, query, parts);
                if (reply.startsWith("<"))
                    type = "text/html";
            } else {
                status = 404;
                reply = failure("No such page: " + path).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = failure(String.valueOf(e)).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Answers one apicall from the state; an unknown one is an error reply. */
    JSONObject call(JSONObject request) throws Exception {
        String apicall = request.optString("apicall");
        Api api = apis.get(apicall);
        if (api == null)
            return failure("Unknown apicall " + apicall);
        return api.call(this, request);
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- helpers for the areas ----

    public static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("Error", "false").put("Message", message);
    }

    public static JSONObject failure(String message) {
        try {
            return new JSONObject().put("Error", "true").put("Message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id, unique in this run. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Makes an OTP for phone (or e-mail), "sends" it by printing it, and keeps it. */
    public String sendOtp(String to) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(to, otp);
        System.out.println("SMS to " + to + ": your OTP is " + otp);
        return otp;
    }

    /** Issues an access token for the user and puts it, with its time, into reply. */
    public void issueToken(String userId, JSONObject reply) throws JSONException {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, userId);
        reply.put("accesstoken", token).put("accesstime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** Stores an upload and returns the URL it is served back at. */
    public String store(Part part) throws IOException {
        String name = newId() + "_" + new File(part.fileName == null ? "file" : part.fileName).getName()
                .replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploads, name).toPath(), part.data);
        return Constant.BASE_URL + "uploads/" + name;
    }

    /** The array under key in the state, created empty when missing. */
    public JSONArray list(String key) throws JSONException {
        if (!data.has(key))
            data.put(key, new JSONArray());
        return data.getJSONArray(key);
    }

    /** The first object in the state's array key whose field equals value, or null. */
    public JSONObject find(String key, String field, String value) throws JSONException {
        JSONArray array = list(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item.optString(field).equalsIgnoreCase(value))
                return item;
        }
        return null;
    }

    /** The user a request names by user_id, or null. */
    public JSONObject user(JSONObject request) throws JSONException {
        return find("users", "user_id", request.optString("user_id"));
    }

    /** The user a request names by user_id, else the one whose access token it carries (some calls send no user_id), or null. */
    public JSONObject signedIn(JSONObject request) throws JSONException {
        JSONObject user = user(request);
        return user != null ? user : find("users", "user_id", String.valueOf(tokens.get(request.optString("accesstoken"))));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null)
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    /** Splits a multipart/form-data body into its parts by name. */
    private static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = section.substring(0, headerEnd);
            String content = section.substring(headerEnd + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            Part part = new Part();
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            part.fileName = attribute(headers, "filename");
            String name = attribute(headers, "name");
            parts.put(parts.containsKey(name) ? name + parts.size() : name, part);
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0)
            at = headers.indexOf(";" + name + "=\"");
        if (at < 0)
            return null;
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
