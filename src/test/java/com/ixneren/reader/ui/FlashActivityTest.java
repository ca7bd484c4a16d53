package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.util.AdvertisementService;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.db.ReaderDatabaseHelper;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The start: the splash's init task puts the bundled books on the shelf of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a device, binding to one of the app's services connects to it
        GlobalApp app = GlobalApp.getInstance();
        for (Class<? extends Service> cls : Arrays.asList(AdvertisementService.class, ChapterDownloadManager.class)) {
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    Robolectric.buildService(cls, intent).create().get().onBind(intent));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartMovesTheOldShelfAndImportsTheBundledBooksAndAVersionChangeAddsNoneTwice() throws Exception {
        GlobalApp app = GlobalApp.getInstance();
        ReaderDatabaseHelper old = ReaderDatabaseHelper.getInstance(app);
        ReaderDatabaseHelper.ShelfBookTable.createTable(old.getWritableDatabase());
        ShelfBook oldBook = new ShelfBook();
        oldBook.setBookId("1001");
        oldBook.setBookName("山间书声");
        oldBook.setCustomBookType(IBook.BookType.Type_IxneRen);
        old.shelfBookHelper.addBook(oldBook);

        FrameActivity main = startFromSplash();
        GridView shelf = (GridView) main.findViewById(R.id.content_grid_view);
        // the books on the shelf; the served shelf ad may come first
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 200 && names.size() < 3; i++) {
            step();
            names.clear();
            for (int j = 0; j < shelf.getAdapter().getCount(); j++) {
                if (shelf.getAdapter().getItem(j) instanceof ShelfBook) {
                    names.add(((ShelfBook) shelf.getAdapter().getItem(j)).getBookName());
                }
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList("山间书声", "春山茶事", "灯塔守夜人")), new HashSet<String>(names));
        assertEquals(3, names.size());
        assertTrue(old.shelfBookHelper.listUngrouped().isEmpty());
        assertTrue(new File(ReaderConfig.BOOK_DIR + "/2001/dir.ski").isFile());
        assertTrue(new File(ReaderConfig.BOOK_DIR + "/2002/200203").isFile());

        // another version code: the pack is imported again, and the books already there stay once
        new SystemSettingSharedPreferencesUtils(app).putString("verCode1", "0");
        startFromSplash();
        assertEquals(3, GlobalApp.getReaderDatabase(app).getShelfBookDao().loadAll().size());
    }

    private static FrameActivity startFromSplash() throws Exception {
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            step();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FrameActivity.class, next).setup().get();
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }
}
