package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.stubserver.StubServer;

import org.geometerplus.fbreader.formats.txt.ChapterReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Downloading a whole book from the main screen: the host has the download service bound (as
 * AppStart does), a store page asks for the five-chapter book of the local server through the web
 * bridge (H5Android.jsDownLoad), the popup and the shelf cell show the progress, and the book reads
 * offline afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeBookDownloadTest {
    private static final String JS_DOWNLOAD = "{\"bookId\":\"1001\",\"bookName\":\"山间书声\",\"author\":\"林溪\",\"isShow\":1}";
    private StubServer server;
    private ChapterDownloadManager service;

    @Before
    public void setUp() throws Exception {
        File[] stale = new File(ReaderConfig.BOOK_DIR, "1001").listFiles();
        for (int i = 0; stale != null && i < stale.length; i++) {
            stale[i].delete();
        }
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChapterDownloadManager.class);
        service = Robolectric.buildService(ChapterDownloadManager.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ChapterDownloadManager.class), service.onBind(intent));
    }

    @After
    public void tearDown() {
        service.onDestroy();
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void storePageDownloadShowsProgressOnPopupAndShelfAndTheBookReadsOffline() throws Exception {
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        new H5Android(frame, null, null).jsDownLoad(JS_DOWNLOAD);
        Intent handed = awaitHandedDownload();
        assertNotNull("download handed to the service", handed);
        Dialog popup = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.download_progress) != null) {
                popup = d;
            }
        }
        assertNotNull("download popup", popup);
        ProgressBar bar = (ProgressBar) popup.findViewById(R.id.download_progress);

        // the service runs the download; its worker is held where it reports the chapters fetched
        synchronized (MessageCenter.class) {
            service.onStartCommand(handed, 0, 1);
            Thread.sleep(1000);
            for (int i = 0; i < 5; i++) {
                step();
            }
            assertEquals("100%", ((TextView) popup.findViewById(R.id.txt_download_persent)).getText().toString());
            assertEquals(100, bar.getProgress());
            assertEquals(View.VISIBLE, shelfCell(frame, "山间书声").findViewById(R.id.download_progress_bar).getVisibility());
        }
        for (int i = 0; i < 200 && popup.isShowing(); i++) {
            step();
        }
        assertFalse("popup closes when the book is done", popup.isShowing());
        assertEquals(View.GONE, shelfCell(frame, "山间书声").findViewById(R.id.download_progress_bar).getVisibility());

        // 进入阅读 opens the reader at the book
        popup.findViewById(R.id.btn_enter_read).performClick();
        Intent read = shadowOf(frame).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", ((ReadIntent) read.getSerializableExtra("ChapterIntent")).getShelfBook().getBookId());

        // a second download finds the book complete and fetches nothing
        int fetches = chapterRequests();
        new H5Android(frame, null, null).jsDownLoad(JS_DOWNLOAD);
        assertNull(awaitHandedDownload());
        assertEquals("本书已下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(fetches, chapterRequests());

        // with the server gone, the catalogue and all five chapters come from the device
        server.stop();
        List<String> ids = new ArrayList<String>();
        for (Volume v : VolumeListCache.getInstance().getChapterList("1001")) {
            for (Chapter c : v.getChapters()) {
                ids.add(c.getId());
            }
        }
        assertEquals(Arrays.asList("100101", "100102", "100103", "100104", "100105"), ids);
        for (String id : ids) {
            String text = new String(Files.readAllBytes(new File("stubs/server-data/chapters/1001/" + id + ".txt").toPath()),
                    StandardCharsets.UTF_8);
            assertEquals(text, ChapterReader.readContent(ReaderConfig.BOOK_DIR, "1001", id));
        }
    }

    /** The download as the app starts it; binding lists the service's plain intent there too. */
    private static Intent awaitHandedDownload() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            step();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && started.hasExtra(ChapterDownloadManager.EXTRA_TASK_COMMAND)) {
                return started;
            }
        }
        return null;
    }

    private int chapterRequests() throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/stub/requests")
                .openConnection(Proxy.NO_PROXY);
        InputStream in = con.getInputStream();
        try {
            String all = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return all.split("/chapter/content", -1).length - 1;
        } finally {
            in.close();
        }
    }

    private static View shelfCell(FrameActivity frame, String name) {
        GridView grid = (GridView) frame.findViewById(R.id.content_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.txt_book_name);
            if (title != null && name.contentEquals(title.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not on the shelf");
    }

    /** 50 ms of the app's clock, and time for its threads. */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }
}
