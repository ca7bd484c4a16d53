package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.blossom.reader.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {
    private StubServer server;
    private boolean debug;

    @Before
    public void setUp() throws Exception {
        debug = LogUtils.isDebug;
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @After
    public void tearDown() {
        LogUtils.isDebug = debug;
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void listsTheInstallsValuesAndInDebugSendsTheDeviceInfoOnClose() throws Exception {
        GlobalApp.getInstance().setUserId(100001);
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        ListView list = (ListView) info.findViewById(R.id.act_app_info_lv);
        String[] names = {"UID:", "版本：", "渠道：", "SVN：", "测试：", "包名："};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((AppInfoActivity.InfoItem) list.getAdapter().getItem(i)).name);
        }
        assertEquals("100001", ((AppInfoActivity.InfoItem) list.getAdapter().getItem(0)).value);
        assertEquals(info.getPackageName(), ((AppInfoActivity.InfoItem) list.getAdapter().getItem(5)).value);
        // the list has the screen below the back control and draws the six rows
        assertEquals(names.length, list.getChildCount());

        LogUtils.isDebug = true;
        tapOn(info.findViewById(R.id.act_app_info_back_iv));
        assertTrue(info.isFinishing());

        JsonArray sent = new JsonArray();
        for (int i = 0; i < 500 && sent.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sent = validateLogs();
        }
        // the device's info and the test server's copy, both marked
        assertEquals(2, sent.size());
        JsonObject device = sent.get(0).getAsJsonObject().getAsJsonObject("item");
        JsonObject testCopy = sent.get(1).getAsJsonObject().getAsJsonObject("item");
        assertEquals(info.getPackageName(), device.get("pkgName").getAsString());
        assertTrue(testCopy.get("imei").getAsString().startsWith("test"));
        assertTrue(device.get("dirtyFlag").getAsBoolean() && testCopy.get("dirtyFlag").getAsBoolean());
    }

    @Test
    public void closeOutsideDebugSendsNothing() throws Exception {
        LogUtils.isDebug = false;
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();

        info.findViewById(R.id.act_app_info_back_iv).performClick();
        Thread.sleep(500);

        assertTrue(info.isFinishing());
        assertEquals(0, validateLogs().size());
    }

    private JsonArray validateLogs() throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/stub/logs?kind=validate");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        try (InputStream in = conn.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }
}
