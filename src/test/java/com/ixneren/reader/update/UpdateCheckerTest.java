package com.ixneren.reader.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The legacy update check as a caller makes it, against the local server (stubs/server-data/update.json:
 * "freebook" at 2015-08-01-2, forced below 2015-03-01-0), reached through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsAndInstallsIt() throws Exception {
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-06-01-1", "reader", activity, "");
        AlertDialog dialog = answerDialog();
        assertEquals("您的客户端不是最新版。是/否更新软件。\n更新内容：\n1. 书架支持分组\n2. 修复已知问题",
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final File apk = new File(UpdateChecker.storageDirectory + "freebook.apk");
        Intent install = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("assets/stub_apk.json"));
        }
    }

    @Test
    public void aDownloadAnsweredWithAnErrorIsNotInstalled() throws Exception {
        UpdateChecker checker = UpdateChecker.getInstance();
        checker.activity = activity;
        checker.software = "other";
        checker.downloadApk("http://update.example/apk/other.apk");
        waitForAnswer();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void versionBelowTheMustVersionForcesTheUpdateOrExit() throws Exception {
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-01-01-0", "reader", activity, "");
        AlertDialog dialog = answerDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您的客户端无法使用，必须更新客户端，才能继续使用！"));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentVersionShowsNothingAndUnknownSoftwareShowsTheServersText() throws Exception {
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-08-01-2", "reader", activity, "");
        waitForAnswer();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        UpdateChecker.instance = null;
        activity.getSharedPreferences("shuku", 0).edit().clear().commit();
        UpdateChecker.getInstance().checkUpdate("other", "2015-08-01-2", "reader", activity, "");
        assertEquals("没有软件 other 的更新信息", shadowOf(answerDialog()).getMessage().toString());
    }

    @Test
    public void anAnsweredCheckIsNotAskedAgainFor24Hours() throws Exception {
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-08-01-2", "reader", activity, "");
        waitForAnswer();
        int asked = checksServed();

        UpdateChecker.instance = null;
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-08-01-2", "reader", activity, "");
        Thread.sleep(300);
        assertEquals(asked, checksServed());

        activity.getSharedPreferences("shuku", 0).edit()
                .putLong("time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        UpdateChecker.instance = null;
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-08-01-2", "reader", activity, "");
        waitForAnswer();
        assertEquals(asked + 1, checksServed());
    }

    @Test
    public void installedVersionWithFewerPartsIsOfferedTheUpdate() throws Exception {
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-08-01", "reader", activity, "");
        assertTrue(shadowOf(answerDialog()).getMessage().toString().startsWith("您的客户端不是最新版。"));
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorForAnActivityOfThisApp() throws Exception {
        server.stop();
        UpdateChecker.getInstance().checkUpdate("freebook", "2015-06-01-1", "reader", activity,
                "com.ixneren.reader.ui.FlashActivity");
        assertEquals("网络错误", shadowOf(answerDialog()).getMessage().toString());
    }

    /** The first alert after the progress spinner: the server's answer or the network error. */
    private AlertDialog answerDialog() throws Exception {
        return waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof AlertDialog && !(latest instanceof ProgressDialog) && latest.isShowing()
                        ? (AlertDialog) latest : null;
            }
        });
    }

    /** The check is answered once the spinner is gone. */
    private void waitForAnswer() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ProgressDialog spinner = UpdateChecker.getInstance().progressDialog;
                return spinner != null && !spinner.isShowing() ? Boolean.TRUE : null;
            }
        });
    }

    /** Check requests the server has answered, from its own request list. */
    private int checksServed() throws IOException {
        URL list = new URL("http://127.0.0.1:" + server.getPort() + "/stub/requests");
        HttpURLConnection conn = (HttpURLConnection) list.openConnection(Proxy.NO_PROXY);
        try (InputStream in = conn.getInputStream()) {
            String lines = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return lines.split("update.example/checkUpdate.htm", -1).length - 1;
        }
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
