package com.ixneren.reader.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.DownloadManager2;
import com.ixneren.reader.util.DownloadingConstants;
import com.ixneren.readerapi.entity.DownloadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The download manager screen over DownloadManager2. The APK comes from a small server of this test
 * that holds back the rest of the first transfer, so the download can be paused while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
    private static final int SIZE = 200 * 1024;
    private static final int FIRST_PART = 16 * 1024;
    private final byte[] apk = new byte[SIZE];
    private final CountDownLatch release = new CountDownLatch(1);
    private ServerSocket serverSocket;
    private Application app;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(apk);
        app = RuntimeEnvironment.getApplication();
        serverSocket = new ServerSocket(0);
        Thread serving = new Thread(() -> {
            try {
                for (int n = 0; !serverSocket.isClosed(); n++) {
                    try (Socket socket = serverSocket.accept()) {
                        readRequest(socket.getInputStream());
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\n"
                                + "Content-Length: " + SIZE + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                        int first = n == 0 ? FIRST_PART : SIZE;
                        out.write(apk, 0, first);
                        out.flush();
                        if (first < SIZE) {
                            release.await(20, TimeUnit.SECONDS);
                            out.write(apk, first, SIZE - first);
                        }
                        out.flush();
                    } catch (IOException aborted) {
                        // a paused download drops its connection before the end; the next one is served
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        serving.setDaemon(true);
        serving.start();
    }

    @After
    public void tearDown() throws Exception {
        release.countDown();
        serverSocket.close();
    }

    @Test
    public void managerAsksOnMobileDataThenPausesResumesAndInstallsTheApp() throws Exception {
        DownloadItem seeded = new DownloadItem();
        seeded.setId(303);
        seeded.setName("书友助手");
        seeded.setUrl("http://127.0.0.1:" + serverSocket.getLocalPort() + "/bookhelper.apk");
        seeded.setPackageName("com.example.bookhelper");
        seeded.setDownloadState(DownloadingConstants.DownloadStatus.NONE.ordinal());
        GlobalApp.getReaderDatabase(app).getDownloadItemDao().upsertItem(seeded);

        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final TextView state = (TextView) row(activity).findViewById(R.id.download_view_state);
        assertEquals("下载", state.getText().toString());

        // not on Wi-Fi: the download waits for the user's go-ahead
        state.performClick();
        confirmMobileData();
        final DownloadItem item = activity.downloadManager.getItem(303);
        waitUntil(() -> item.isDownloading() && item.getDownloaded() >= FIRST_PART);
        waitUntil(() -> state.getText().toString().startsWith("暂停"));

        state.performClick();
        assertTrue(item.isPaused());
        release.countDown();
        waitUntil(() -> currentItem() == null);
        assertEquals("继续", state.getText().toString());
        assertEquals("书友助手 已暂停下载", ShadowToast.getTextOfLatestToast());
        assertTrue(item.getDownloaded() < SIZE);

        state.performClick();
        confirmMobileData();
        assertEquals("继续下载", ShadowToast.getTextOfLatestToast());
        Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        assertEquals(item.getLocalPath(), file.getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("安装", state.getText().toString());
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("书友助手 下载完成", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static android.view.View row(DownloadManagerActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.download_list);
        waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void confirmMobileData() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ygz_common_bottom_sure).performClick();
    }

    private static DownloadItem currentItem() throws Exception {
        Field current = DownloadManager2.class.getDeclaredField("currentItem");
        current.setAccessible(true);
        return (DownloadItem) current.get(DownloadManager2.getInstance());
    }

    private static void readRequest(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            if (head.toString("US-ASCII").endsWith("\r\n\r\n")) {
                return;
            }
        }
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitFor(() -> condition.call() ? Boolean.TRUE : null);
    }

    private static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
