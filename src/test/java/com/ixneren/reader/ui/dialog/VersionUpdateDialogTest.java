package com.ixneren.reader.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The version check the main screen makes at start (UrlManager versioninfo, answered by the local
 * server from its version.json; the app is versionCode 1) and the update dialog it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateDialogTest {
    private StubServer server;
    private Message answer;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void newerServerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity activity = start(2);
        VersionInfo info = askVersion(activity);
        assertEquals(1, info.isUpdate);

        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, info.versionInfo, info.version);
        dialog.show();
        assertEquals("免费电子书v1.1版本更新啦！", ((TextView) dialog.findViewById(R.id.txt_verion_title)).getText().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.findViewById(R.id.update_btn).performClick();

        Intent install = null;
        long end = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(ReaderConfig.FREE_BOOK_DIR + "/" + UrlManager.CNID + ".apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("assets/stub_apk.json"));
        }
    }

    @Test
    public void equalServerVersionIsNoUpdate() throws Exception {
        Activity activity = start(1);
        assertEquals(0, askVersion(activity).isUpdate);
    }

    /** Starts the server with its data, its version.json at the given vercode. */
    private Activity start(int vercode) throws Exception {
        Path data = Files.createTempDirectory("server-data");
        for (File f : new File("stubs/server-data").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), data.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path version = data.resolve("version.json");
        String json = new String(Files.readAllBytes(version), StandardCharsets.UTF_8);
        Files.write(version, json.replaceAll("\"vercode\": *\\d+", "\"vercode\": " + vercode).getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, data.toFile());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Asks versioninfo as FrameActivity does and parses the answer as it does. */
    private VersionInfo askVersion(Activity activity) throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer = Message.obtain(msg);
            }
        };
        NetworkUtils.startDownload(activity, handler, UrlManager.getVersionInfoUrl(), null, null, true);
        long end = System.currentTimeMillis() + 10000;
        while (answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, answer.what);
        return JsonParser.parseVersionInfo(NetworkUtils.getWebContent(answer));
    }
}
