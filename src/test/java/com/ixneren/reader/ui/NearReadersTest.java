package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The nearby readers from a page's jsNearPeople, against the local server (a copy of
 * stubs/server-data: three readers, the first with two books) reached through the JVM's proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class NearReadersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("server-data");
        copy(new File("stubs/server-data"), data);
        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        GlobalApp.getInstance().setUserId(100001);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void theLeadInShowsOnceThenAReadersBooksOpenTheReader() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new H5Android(page, null, null).jsNearPeople();
        Intent led = shadowOf(page).getNextStartedActivity();
        assertEquals(NearLedActivity.class.getName(), led.getComponent().getClassName());
        NearLedActivity ledScreen = Robolectric.buildActivity(NearLedActivity.class, led).setup().get();
        ledScreen.findViewById(R.id.btn_find_near_people).performClick();
        Intent main = shadowOf(ledScreen).getNextStartedActivity();
        assertEquals(NearMainActivity.class.getName(), main.getComponent().getClassName());
        new H5Android(page, null, null).jsNearPeople();
        assertEquals(NearMainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        NearMainActivity list = Robolectric.buildActivity(NearMainActivity.class, main).setup().get();
        AdapterView<?> readers = (AdapterView<?>) list.findViewById(R.id.show_list);
        await(readers, 3);
        assertEquals(View.GONE, list.findViewById(R.id.near_loading_view).getVisibility());
        assertEquals("晓风", ((TextView) readers.getAdapter().getView(0, null, readers)
                .findViewById(R.id.txt_title)).getText().toString());
        readers.performItemClick(null, 0, 0);

        Intent detail = shadowOf(list).getNextStartedActivity();
        NearDetailActivity books = Robolectric.buildActivity(NearDetailActivity.class, detail).setup().get();
        assertEquals("晓风", ((TextView) books.findViewById(R.id.txt_title)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) books.findViewById(R.id.show_list);
        await(grid, 2);
        grid.performItemClick(null, 1, 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("江湖夜雨", ((TextView) popup.findViewById(R.id.txt_book_name)).getText().toString());
        popup.findViewById(R.id.txt_go_read).performClick();

        Intent read = shadowOf(books).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1003", ((ReadIntent) read.getSerializableExtra("ChapterIntent")).getShelfBook().getBookId());
    }

    @Test
    public void withNoReadersNearbyTheEmptyTipShows() throws Exception {
        Files.write(new File(data, "readers.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        NearMainActivity list = Robolectric.buildActivity(NearMainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (list.findViewById(R.id.near_loading_view).getVisibility() == View.VISIBLE) {
            assertTrue("still loading", waitOnce(end));
        }
        assertEquals(0, ((AdapterView<?>) list.findViewById(R.id.show_list)).getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.check_tip).getVisibility());
    }

    /** Runs the main looper until the list holds count items (the requests run on their own thread). */
    private static void await(AdapterView<?> view, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getCount() < count) {
            assertTrue("only " + view.getCount() + " items", waitOnce(end));
        }
        assertEquals(count, view.getCount());
    }

    private static boolean waitOnce(long end) throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return System.currentTimeMillis() < end;
    }

    private static void copy(File from, File to) throws java.io.IOException {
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
