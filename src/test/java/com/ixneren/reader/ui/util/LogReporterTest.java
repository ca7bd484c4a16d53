package com.ixneren.reader.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Log reporting and crash logs: what the app logs reaches the server and leaves the tables. */
@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {
    private StubServer server;
    private LogReporter reporter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reporter = LogReporter.getInstance();
        reporter.init(GlobalApp.getInstance());
        Thread.sleep(300);
        reporter.daoSession.getLogItemDao().deleteAll();
        reporter.daoSession.getCrashLogDao().deleteAll();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void tenLoggedActionsReachTheServerInOnePostAndLeaveTheTable() throws Exception {
        for (int i = 1; i <= 10; i++) {
            LogItem item = new LogItem();
            item.setPft("2003");
            item.setPfp("9-" + i);
            reporter.sendLog(item);
        }
        for (int i = 0; i < 100 && (!reporter.daoSession.getLogItemDao().loadAll().isEmpty() || count("proto/parseLog") == 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count("POST jiami.reader.example/proto/parseLog"));
        String logs = get("/stub/logs?kind=action");
        for (int i = 1; i <= 10; i++) {
            assertTrue(logs.contains("\"pfp\":\"9-" + i + "\""));
        }
        assertTrue(reporter.daoSession.getLogItemDao().loadAll().isEmpty());
    }

    @Test
    public void anUncaughtExceptionLeavesTheCrashFileAndRowAndTheNextPostSendsIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) GlobalApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        File dir = new File(ReaderConfig.FREE_BOOK_DIR, "CRASH");
        Set<String> before = new HashSet<String>(dir.exists() ? Arrays.asList(dir.list()) : Arrays.<String>asList());

        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("测试崩溃");
            }
        });
        crashing.start();
        crashing.join(10000);

        Set<String> after = new HashSet<String>(Arrays.asList(dir.list()));
        after.removeAll(before);
        assertEquals(1, after.size());
        String name = after.iterator().next();
        assertTrue(name.startsWith("crash-") && name.endsWith(".log"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(dir, name).toPath()), "UTF-8").contains("测试崩溃"));
        assertEquals(1, reporter.daoSession.getCrashLogDao().loadAll().size());
        assertEquals(0, count("zlog.reader.example"));

        // back online, the next start's post (StartupLogRunnable) sends it
        shadowOf(cm).setActiveNetworkInfo(online);
        reporter.offerCrashMarker();
        for (int i = 0; i < 100 && !reporter.daoSession.getCrashLogDao().loadAll().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(reporter.daoSession.getCrashLogDao().loadAll().isEmpty());
        assertTrue(get("/stub/logs?kind=crash").contains("测试崩溃"));
    }

    private int count(String part) throws Exception {
        int n = 0;
        for (String line : get("/stub/requests").split("\",")) {
            if (line.contains(part)) {
                n++;
            }
        }
        return n;
    }

    private String get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection(Proxy.NO_PROXY);
        InputStream in = conn.getInputStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
