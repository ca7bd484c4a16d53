// Stands in for the app's servers, which can't be had: the content, page, account, points, log, ad
// and BingRu hosts that UrlManager names. A small local HTTP server: runs and tests point the JVM's
// http.proxyHost/http.proxyPort at it, so the app keeps its own URLs; each request is routed by its
// Host (hosts.json in the data folder gives each host its role) and path, and answered from the data
// folder's files. Start: java ... com.ixneren.stubserver.StubServer <port> <data folder>; tests call
// start(port, dataDir) / stop(). The data folder (stubs/server-data) holds hosts.json (host -> role),
// books.json (books with volumes and chapters, the featured list, the rankings), chapters/<book>/<chapter>.txt,
// version.json, accounts.json, backup.json, earn.json, ads.json, bingru.json, readers.json, update.json and
// the page templates in pages/; it is read anew on each request.
package com.ixneren.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint family: answers the actions the route table gives it. */
    interface Handler {
        Reply handle(Request request, String action) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final File dataDir;
    final AccountHandler accounts = new AccountHandler(this);
    final EarnHandler earn = new EarnHandler(this);
    final LogHandler logs = new LogHandler(this);
    private final Map<String, Object[]> routes = new LinkedHashMap<>();
    private final List<String> requestLines = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket serverSocket;
    private ExecutorService pool;

    private StubServer(File dataDir) {
        this.dataDir = dataDir;
        BookHandler books = new BookHandler(this);
        VersionHandler version = new VersionHandler(this);
        LbsHandler lbs = new LbsHandler(this);
        AdHandler ads = new AdHandler(this);
        PageHandler pages = new PageHandler(this);
        UpdateCheckHandler update = new UpdateCheckHandler(this);
        // role + path; a path ending in "/" takes every path under it
        route("main /cx/itf/checkVersionUpdate", version, "check");
        route("cdn /211/apk/", version, "apk");
        route("cdn /211/earn/", earn, "apk");
        route("update /checkUpdate.htm", update, "check");
        route("update /apk/", update, "apk");
        route("client /teshuapi/rest/books/getvolume", books, "volumes");
        route("cbook /chapter/content", books, "content");
        route("cbook /book/chapterUpdate", books, "updates");
        route("res /211/images/", books, "image");
        route("imgs /cx/", books, "image");
        route("user /rest/user/register", accounts, "register");
        route("cbook /rootPath", accounts, "backup");
        route("main /cx/itf/myRed", accounts, "reddot");
        route("main /cx/itf/updateBirthDay", accounts, "birthday");
        route("main /cx/itf/uploadIcon", accounts, "icon");
        route("main /cx/itf/listEarnIntegral", earn, "list");
        route("main /cx/itf/addIntegral", earn, "add");
        route("main /cx/itf/checkBookIntegral", earn, "check");
        route("main /cx/itf/lbsbd", lbs, "list");
        route("main /cx/itf/lbsbdByUid", lbs, "detail");
        route("main /cx/itf/addLbsUser", lbs, "locate");
        route("main /cx/itf/delLbsUser", lbs, "remove");
        route("main /cx/getAdv", ads, "adv");
        route("bingru /", ads, "bingru");
        route("main /cx/itf/clickAdLog", logs, "ads");
        route("jiami /proto/parseLog", logs, "action");
        route("zlog /", logs, "crash");
        route("zlog /bingru/", logs, "report");
        route("zwyh /", logs, "validate");
        route("stub /stub/logs", logs, "read");
        route("stub /stub/requests", logs, "requests");
        route("main /", pages, "page");
    }

    private void route(String rolePath, Handler handler, String action) {
        routes.put(rolePath, new Object[]{handler, action});
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer server = new StubServer(dataDir);
        server.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server.pool = Executors.newCachedThreadPool();
        server.pool.execute(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        });
        return server;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pool.shutdownNow();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: StubServer <port> <data folder>");
            System.exit(2);
        }
        final StubServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("[stub] serving " + args[1] + " on 127.0.0.1:" + server.getPort()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            Request request = Request.read(in);
            if (request == null) {
                return;
            }
            Reply reply;
            if (request.headers.containsKey("transfer-encoding")) {
                reply = Reply.text(411, "Content-Length required");
            } else {
                reply = dispatch(request);
            }
            String line = request.method + " " + request.host + request.path
                    + (request.query.isEmpty() ? "" : "?" + request.query) + " -> " + reply.status;
            requestLines.add(line);
            System.out.println("[stub] " + line);
            reply.write(socket.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The role of the request's host, then the exact path or the longest "dir/" route over it. */
    Reply dispatch(Request request) throws Exception {
        String role = roleOf(request.host);
        if (role == null) {
            return Reply.text(404, "unknown host " + request.host);
        }
        Object[] target = routes.get(role + " " + request.path);
        if (target == null) {
            String best = null;
            for (String key : routes.keySet()) {
                String prefix = key.substring(key.indexOf(' ') + 1);
                if (key.startsWith(role + " ") && prefix.endsWith("/") && request.path.startsWith(prefix)
                        && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            target = best == null ? null : routes.get(role + " " + best);
        }
        if (target == null) {
            return Reply.text(404, "no route for " + role + " " + request.path);
        }
        try {
            return ((Handler) target[0]).handle(request, (String) target[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.text(500, String.valueOf(e));
        }
    }

    private String roleOf(String host) throws IOException {
        JsonObject hosts = json("hosts.json").getAsJsonObject();
        String bare = host.indexOf(':') >= 0 ? host.substring(0, host.indexOf(':')) : host;
        if (hosts.has(host)) {
            return hosts.get(host).getAsString();
        }
        if (hosts.has(bare)) {
            return hosts.get(bare).getAsString();
        }
        // asked directly rather than through the proxy
        if (host.isEmpty() || host.equals("127.0.0.1:" + getPort()) || host.equals("localhost:" + getPort())) {
            return "stub";
        }
        return null;
    }

    List<String> requestLines() {
        synchronized (requestLines) {
            return new ArrayList<>(requestLines);
        }
    }

    // ---- data folder ----

    /** Read anew on every request, so data added while the server runs is served. */
    JsonElement json(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    String text(String name) throws IOException {
        return new String(bytes(new File(dataDir, name)), "UTF-8");
    }

    boolean exists(String name) {
        return new File(dataDir, name).isFile();
    }

    List<JsonObject> books() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : json("books.json").getAsJsonObject().getAsJsonArray("books")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject book(String id) throws IOException {
        for (JsonObject book : books()) {
            if (book.get("id").getAsString().equals(id)) {
                return book;
            }
        }
        return null;
    }

    /** The chapter's text file, or null when the data has none. */
    String chapterText(String bookId, String chapterId) throws IOException {
        String name = "chapters/" + bookId + "/" + chapterId + ".txt";
        return exists(name) ? text(name) : null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static byte[] bytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readFully(in, -1);
        } finally {
            in.close();
        }
    }

    static byte[] readFully(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((length < 0 || out.size() < length)
                && (n = in.read(buf, 0, length < 0 ? buf.length : Math.min(buf.length, length - out.size()))) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request as it came in; absolute-form targets (proxy requests) give the host themselves. */
    static class Request {
        String method;
        String host;
        String path;
        String query;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.US), h.substring(colon + 1).trim());
                }
            }
            r.host = r.headers.containsKey("host") ? r.headers.get("host") : "";
            if (target.startsWith("http://")) {
                String rest = target.substring("http://".length());
                int end = rest.length();
                for (char c : new char[]{'/', '?'}) {
                    if (rest.indexOf(c) >= 0) {
                        end = Math.min(end, rest.indexOf(c));
                    }
                }
                r.host = rest.substring(0, end);
                target = rest.substring(end);
            }
            int q = target.indexOf('?');
            r.path = q >= 0 ? target.substring(0, q) : target;
            r.query = q >= 0 ? target.substring(q + 1) : "";
            if (r.path.isEmpty()) {
                r.path = "/";
            }
            String length = r.headers.get("content-length");
            r.body = length == null ? new byte[0] : readFully(in, Integer.parseInt(length));
            r.addParams(r.query);
            String type = r.headers.get("content-type");
            String text = new String(r.body, "UTF-8").trim();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                r.addParams(text);
            } else if (text.startsWith("{")) {
                // a JSON object body: its plain fields count as parameters
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive() && !r.params.containsKey(e.getKey())) {
                            r.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException e) {
                    // not JSON after all: the body stays as it is
                }
            }
            return r;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    out.write(c);
                }
            }
            return c < 0 && out.size() == 0 ? null : out.toString("UTF-8");
        }

        private void addParams(String encoded) throws UnsupportedEncodingException {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
                if (!params.containsKey(key)) {
                    params.put(key, decode(eq >= 0 ? pair.substring(eq + 1) : ""));
                }
            }
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException e) {
                return s; // a raw value with a stray '%'
            }
        }

        /** Query first, then a form body, then the headers (the app's Volley requests send the device fields there). */
        String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            return headers.get(name.toLowerCase(Locale.US));
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String bodyText() throws UnsupportedEncodingException {
            return new String(body, "UTF-8");
        }
    }

    /** An answer: status, content type and bytes. */
    static class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        static Reply json(JsonElement e) {
            return of(200, "application/json; charset=utf-8", GSON.toJson(e));
        }

        static Reply html(int status, String html) {
            return of(status, "text/html; charset=utf-8", html);
        }

        static Reply text(int status, String text) {
            return of(status, "text/plain; charset=utf-8", text);
        }

        private static Reply of(int status, String type, String text) {
            try {
                return new Reply(status, type, text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        void write(OutputStream out) throws IOException {
            String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: " + type + "\r\n"
                    + "Content-Length: " + data.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes("ISO-8859-1"));
            out.write(data);
            out.flush();
        }
    }
}
