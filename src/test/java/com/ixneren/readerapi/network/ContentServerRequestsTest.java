package com.ixneren.readerapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.codec.Base64Codec;
import com.ixneren.readerapi.entity.AccountBean;
import com.ixneren.readerapi.entity.AdvertisementBean;
import com.ixneren.readerapi.entity.BackupUrlBean;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.RedDotBean;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's requests, made as their callers make them, against the local server (a copy of
 * stubs/server-data with one added book) reached through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentServerRequestsTest {
    private static final String TEXT = "晨光照进书房。\n"; // 22 UTF-8 bytes: its Base64 ends in "=="

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("server-data");
        copy(new File("stubs/server-data"), data);
        com.google.gson.JsonObject books = com.google.gson.JsonParser.parseString(read(new File(data, "books.json")))
                .getAsJsonObject();
        books.getAsJsonArray("books").add(com.google.gson.JsonParser.parseString("{\"id\":\"2001\",\"name\":\"新书\","
                + "\"volumes\":[{\"name\":\"第一卷 新芽\",\"chapters\":[{\"id\":200101,\"name\":\"第一章 初见\","
                + "\"time\":\"2024-05-01\"}]}]}"));
        Files.write(new File(data, "books.json").toPath(), books.toString().getBytes(StandardCharsets.UTF_8));
        new File(data, "chapters/2001").mkdirs();
        Files.write(new File(data, "chapters/2001/200101.txt").toPath(), TEXT.getBytes(StandardCharsets.UTF_8));

        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void requestServiceAnswersArriveAsTheAppsBeans() throws Exception {
        RequestService service = new RequestService();

        Answer<AccountBean> account = new Answer<>();
        service.getAccount(account);
        assertEquals(0, account.await().getCode());
        assertEquals(100001, account.obj.getData().getId());
        assertEquals("书友100001", account.obj.getData().getName());

        Answer<BackupUrlBean> backup = new Answer<>();
        service.getBackupUrl(backup);
        assertEquals("http://cx.reader.example", backup.await().getData().getCx());
        assertEquals("http://zlog.reader.example", backup.obj.getData().getZlog());

        Answer<RedDotBean> red = new Answer<>();
        service.getRedDot("100001", red);
        assertEquals(1, red.await().getIsred());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), red.obj.getDataTime());

        // the plain volume list (not the charge one, which had taken its key)
        Answer<VolumeListBean> volumes = new Answer<>();
        service.getVolumeList("2001", volumes);
        assertAddedBook(volumes.await().getList());
    }

    @Test
    public void contentServiceFetchesSavesAndPostsAsItsCallersCallIt() throws Exception {
        ContentService service = new ContentService(GlobalApp.getInstance());

        assertAddedBook(service.fetchVolumes("2001"));

        assertTrue(service.downloadChapter("2001", "200101"));
        assertTrue(Chapter.hasDownload("2001", "200101"));
        String saved = FileUtils.readString(Chapter.getSaveFilePlainTextPath("2001", "200101"), "utf-8");
        assertEquals(TEXT, new String(Base64Codec.decode(saved).getBytes("ISO-8859-1"), "utf-8"));

        AdvertisementBean ad = service.getAdvertisement();
        assertEquals(0, ad.getCode());
        assertEquals(30, ad.getCirculationTime());
        assertEquals(4, ad.getData().size());
        assertEquals("GG-37", ad.getData().get(1).getAdvId());
        assertEquals("http://imgs.reader.example/cx/ad_shelf.png", ad.getData().get(1).getUrlsdata().get(0).getImageUrl());

        LogItem first = new LogItem();
        first.setDid("1001");
        first.setPft("2001");
        first.setPfp("1-60");
        LogItem second = new LogItem();
        second.setPft("5010");
        assertTrue(service.postLogItems(Arrays.asList(first, second)));
        JsonArray stored = com.google.gson.JsonParser.parseString(readDirect("/stub/logs?kind=action")).getAsJsonArray();
        assertEquals(2, stored.size());
        JsonObject item = stored.get(0).getAsJsonObject().getAsJsonObject("item");
        assertEquals("1001", item.get("did").getAsString());
        assertEquals("1-60", item.get("pfp").getAsString());
        assertEquals("5010", stored.get(1).getAsJsonObject().getAsJsonObject("item").get("pft").getAsString());
    }

    @Test
    public void apacheGetReachesTheServerThroughTheJvmProxy() throws Exception {
        HttpGetRequest get = new HttpGetRequest();
        assertEquals(200, get.sendGet(GlobalApp.getInstance(), UrlManager.getVersionInfoUrl(), null, null));
        VersionInfo version = JsonParser.parseVersionInfo(get.getResponse());
        assertEquals(com.google.gson.JsonParser.parseString(read(new File("stubs/server-data/version.json")))
                .getAsJsonObject().get("version").getAsString(), version.version);
    }

    @Test
    public void aStoppedServerGivesTheCallersErrorPaths() throws Exception {
        server.stop();
        ContentService service = new ContentService(GlobalApp.getInstance());

        Answer<AccountBean> account = new Answer<>();
        new RequestService().getAccount(account);
        assertNull(account.await());
        assertNotNull(account.err);

        try {
            service.fetchVolumes("2001");
            fail("no catalogue without a server");
        } catch (NetErrorException e) {
            // VolumeListCache gives null
        }
        try {
            service.postLogItems(Arrays.asList(new LogItem()));
            fail("no log post without a server");
        } catch (NetErrorException e) {
            // LogReporter keeps the rows
        }
        try {
            service.downloadChapter("2001", "200102");
            fail("no chapter without a server");
        } catch (IOException e) {
            // MTxtNovelReader: 下载章节内容出错
        }
        assertEquals(-1, new HttpGetRequest().sendGet(GlobalApp.getInstance(), UrlManager.getVersionInfoUrl(), null, null));
    }

    private static void assertAddedBook(List<Volume> volumes) {
        assertEquals(1, volumes.size());
        assertEquals("第一卷 新芽", volumes.get(0).getVolumeName());
        assertEquals(1, volumes.get(0).getChapters().size());
        assertEquals("200101", volumes.get(0).getChapters().get(0).getId());
        assertEquals("第一章 初见", volumes.get(0).getChapters().get(0).getName());
    }

    /** A ResultCallback that the test waits on while the main looper delivers Volley's answer. */
    private static final class Answer<T> implements ResultCallback<T> {
        T obj;
        RequestDataException err;
        boolean done;

        @Override
        public void onResult(T obj, RequestDataException err) {
            this.obj = obj;
            this.err = err;
            done = true;
        }

        T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return obj;
        }
    }

    private String readDirect(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path)
                .openConnection(Proxy.NO_PROXY);
        InputStream in = c.getInputStream();
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void copy(File from, File to) throws IOException {
        for (File f : from.listFiles()) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                target.mkdirs();
                copy(f, target);
            } else {
                Files.copy(f.toPath(), target.toPath());
            }
        }
    }
}
