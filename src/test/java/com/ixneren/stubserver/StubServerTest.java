package com.ixneren.stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The local server as the app reaches it: through it as the HTTP proxy, with the app's own URLs. */
public class StubServerTest {
    private static final File DATA = new File("stubs/server-data");
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void volumeListIsComputedFromTheBookDataAndRoutedByHost() throws Exception {
        String path = "/teshuapi/rest/books/getvolume?cnid=1000&bookid=1001";
        JsonObject reply = JsonParser.parseString(get("http://client.reader.example" + path)).getAsJsonObject();

        assertEquals("0", reply.get("error_code").getAsString());
        JsonArray volumes = reply.getAsJsonArray("list");
        JsonArray expected = book("1001").getAsJsonArray("volumes");
        assertEquals(expected.size(), volumes.size());
        for (int v = 0; v < expected.size(); v++) {
            JsonObject want = expected.get(v).getAsJsonObject();
            JsonObject got = volumes.get(v).getAsJsonObject();
            assertEquals(want.get("name"), got.get("name"));
            JsonArray chapters = want.getAsJsonArray("chapters");
            assertEquals(chapters.size(), got.getAsJsonArray("chapters").size());
            for (int c = 0; c < chapters.size(); c++) {
                assertEquals(chapters.get(c).getAsJsonObject().get("id").getAsInt(),
                        got.getAsJsonArray("chapters").get(c).getAsJsonObject().get("i").getAsInt());
            }
        }
        // the same path on another of the app's hosts is not the catalogue
        assertEquals(404, status("http://cbook.reader.example" + path));
    }

    @Test
    public void chapterContentsAreTheTextFilesInBase64OfUtf8() throws Exception {
        JsonObject reply = JsonParser.parseString(get("http://cbook.reader.example/chapter/content?cnid=1000"
                + "&bid=1001&ids=100101,100199")).getAsJsonObject();

        JsonArray data = reply.getAsJsonArray("data");
        assertEquals(1, data.size());
        JsonObject chapter = data.get(0).getAsJsonObject();
        assertEquals("100101", chapter.get("chapterId").getAsString());
        String text = new String(Base64.getMimeDecoder().decode(chapter.get("contents").getAsString()),
                StandardCharsets.UTF_8);
        assertEquals(new String(Files.readAllBytes(new File(DATA, "chapters/1001/100101.txt").toPath()),
                StandardCharsets.UTF_8), text);
    }

    @Test
    public void logPostsAreStoredOneEntryPerItemAndReadBack() throws Exception {
        String items = "[{\"did\":\"1001\",\"pft\":\"2001\",\"pfp\":\"1-60\"},{\"did\":\"\",\"pft\":\"5010\",\"pfp\":\"1-1\"}]";
        JsonObject reply = JsonParser.parseString(post("http://jiami.reader.example/proto/parseLog", items))
                .getAsJsonObject();
        assertEquals(2, reply.get("count").getAsInt());
        // a target with no path at all (as the fixed BingRu address is asked) still reaches its host
        post("http://zlog.reader.example", "java.lang.RuntimeException: crash");

        JsonArray actions = JsonParser.parseString(get("http://127.0.0.1:" + server.getPort() + "/stub/logs?kind=action"))
                .getAsJsonArray();
        assertEquals(2, actions.size());
        JsonArray posted = JsonParser.parseString(items).getAsJsonArray();
        for (int i = 0; i < posted.size(); i++) {
            assertEquals(posted.get(i), actions.get(i).getAsJsonObject().get("item"));
        }
        JsonArray crashes = JsonParser.parseString(get("http://127.0.0.1:" + server.getPort() + "/stub/logs?kind=crash"))
                .getAsJsonArray();
        assertEquals("java.lang.RuntimeException: crash", crashes.get(0).getAsJsonObject().get("item").getAsString());
    }

    @Test
    public void aTaskIsClaimedOncePerUserAndDay() throws Exception {
        String url = "http://cx.reader.example/cx/itf/addIntegral";
        String claim = "applicationId=303&secretKey=com.example.bookhelper&adScene=1&adtype=4&uid=";

        assertEquals(0, code(post(url, claim + "100001")));
        assertEquals(2, code(post(url, claim + "100001")));
        assertEquals(0, code(post(url, claim + "100002")));
        assertEquals(1, code(post(url, "applicationId=999&uid=100001")));
    }

    private static int code(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt();
    }

    private static JsonObject book(String id) throws Exception {
        String json = new String(Files.readAllBytes(new File(DATA, "books.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement book : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("books")) {
            if (book.getAsJsonObject().get("id").getAsString().equals(id)) {
                return book.getAsJsonObject();
            }
        }
        throw new AssertionError("no book " + id);
    }

    private HttpURLConnection open(String url) throws Exception {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
        return (HttpURLConnection) new URL(url).openConnection(url.contains("127.0.0.1") ? Proxy.NO_PROXY : proxy);
    }

    private int status(String url) throws Exception {
        return open(url).getResponseCode();
    }

    private String get(String url) throws Exception {
        HttpURLConnection c = open(url);
        assertEquals(200, c.getResponseCode());
        return read(c.getInputStream());
    }

    private String post(String url, String body) throws Exception {
        HttpURLConnection c = open(url);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", body.startsWith("[") ? "application/json"
                : "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, c.getResponseCode());
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
