package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.app;
import static com.ixneren.reader.ui.ReaderTestSupport.draw;
import static com.ixneren.reader.ui.ReaderTestSupport.longChapter;
import static com.ixneren.reader.ui.ReaderTestSupport.pageStart;
import static com.ixneren.reader.ui.ReaderTestSupport.readIntent;
import static com.ixneren.reader.ui.ReaderTestSupport.readingChapterId;
import static com.ixneren.reader.ui.ReaderTestSupport.tap;
import static com.ixneren.reader.ui.ReaderTestSupport.waitForPage;
import static com.ixneren.reader.ui.ReaderTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reading an online book from the shelf: its first chapter and the next one are on the device, the
 * third only on the local server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.resetEngine();
        data = tmp.newFolder("server-data");
        ReaderTestSupport.copy(new File("stubs/server-data"), data);
        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        // a device has a screen-off timeout; the reader keeps it while a book is open
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void readsChapterByChapterFetchesTheMissingOneAndReopensWhereItWasLeft() throws Exception {
        String first = longChapter(80);
        ReaderTestSupport.putOnDevice("1001", "100101", first);
        ReaderTestSupport.putOnDevice("1001", "100102", ReaderTestSupport.serverText(data, "1001", "100102"));
        ShelfBook book = ReaderTestSupport.shelfBook("1001", "山间书声");
        book.setLastReadTime(1L);
        ShelfBookDao shelf = GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookDao();
        shelf.saveBook(book);
        Intent fromShelf = readIntent(book, SOURCE_TYPE.ST_BOOKINTRODUCTION, "", null);

        // the first time: the first chapter, from its title on
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, fromShelf).setup();
        ReadActivity activity = controller.get();
        waitForPage();
        draw(activity);
        assertEquals("100101", readingChapterId());
        assertEquals("第一章 回乡", pageStart());

        // taps on the right turn the chapter's pages, up to its last one
        String shown = pageStart();
        int last = app().BookTextView.getModel().getParagraphsNumber() - 1;
        while (app().BookTextView.getEndCursor().getParagraphIndex() < last) {
            tap(activity, true);
            draw(activity);
            assertNotEquals(shown, pageStart());
            shown = pageStart();
            assertTrue(shown, first.contains(shown));
        }
        int paragraph = app().BookTextView.getStartCursor().getParagraphIndex();
        int element = app().BookTextView.getStartCursor().getElementIndex();

        // leaving and coming back from the shelf shows the same page
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ReadActivity.class, fromShelf).setup();
        activity = controller.get();
        waitForPage();
        draw(activity);
        assertEquals("100101", readingChapterId());
        assertEquals(paragraph, app().BookTextView.getStartCursor().getParagraphIndex());
        assertEquals(element, app().BookTextView.getStartCursor().getElementIndex());

        // one turn from there opens the next chapter; past that one's end the server's chapter
        tap(activity, true);
        waitUntil(() -> "100102".equals(readingChapterId()));
        waitForPage();
        draw(activity);
        assertEquals("第二章 旧教室", pageStart());
        turnUntilChapter(activity, "100103");
        assertEquals("第三章 第一堂课", pageStart());
        assertTrue(new File(Chapter.getSaveFilePlainTextPath("1001", "100103")).isFile());
        saveScreenshot(draw(activity));

        // back leaves the reader; the shelf has the new read time
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shelf.findByBookId("1001").getLastReadTime() > 1L);
    }

    @Test
    public void screenOnTimeAndPageAnimationChosenInTheSettingsHoldWhileABookIsOpen() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ReaderTestSupport.putOnDevice("1001", "100101", longChapter(80));
        Intent fromShelf = readIntent(ReaderTestSupport.shelfBook("1001", "山间书声"), SOURCE_TYPE.ST_BOOKINTRODUCTION, "", null);
        int[][] choices = {
                {R.id.reader_setting_dialog_middle_screen_protect_1_min, R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page},
                {R.id.reader_setting_dialog_middle_screen_protect_none, R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide}};
        int[] timeouts = {60000, Integer.MAX_VALUE};
        ZLView.Animation[] animations = {ZLView.Animation.curl, ZLView.Animation.slide};
        for (int i = 0; i < 2; i++) {
            ReadSettingActivity settings = Robolectric.setupActivity(ReadSettingActivity.class);
            settings.findViewById(choices[i][0]).performClick();
            settings.findViewById(choices[i][1]).performClick();
            settings.finish();

            ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, fromShelf).setup();
            waitForPage();
            assertEquals(timeouts[i], Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(animations[i], ScrollingPreferences.Instance().AnimationOption.getValue());
            controller.pause().stop().destroy();
            assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        }
    }

    private static void turnUntilChapter(ReadActivity activity, String chapterId) throws Exception {
        for (int i = 0; i < 40 && !chapterId.equals(readingChapterId()); i++) {
            tap(activity, true);
            waitForPage();
            draw(activity);
        }
        waitUntil(() -> chapterId.equals(readingChapterId()));
        waitForPage();
        draw(activity);
    }

    private static void saveScreenshot(Bitmap page) throws Exception {
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "read_page.png"))) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
