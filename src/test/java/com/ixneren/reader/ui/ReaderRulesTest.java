package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.app;
import static com.ixneren.reader.ui.ReaderTestSupport.draw;
import static com.ixneren.reader.ui.ReaderTestSupport.pageStart;
import static com.ixneren.reader.ui.ReaderTestSupport.readIntent;
import static com.ixneren.reader.ui.ReaderTestSupport.readingChapterId;
import static com.ixneren.reader.ui.ReaderTestSupport.tap;
import static com.ixneren.reader.ui.ReaderTestSupport.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.util.Date;

import org.geometerplus.fbreader.library.Bookmark;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The reader's rules: the chapter order and its ends, a failed fetch, and where a book opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderRulesTest {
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
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void chaptersFollowTheCatalogueAndItsEndsShowTheirToasts() throws Exception {
        ShelfBook book = ReaderTestSupport.shelfBook("1002", "星河旧梦");
        ActivityController<ReadActivity> controller = open(readIntent(book, SOURCE_TYPE.ST_BOOKDIRECTORY, "100201", null));
        ReadActivity activity = controller.get();
        assertEquals("100201", readingChapterId());

        turn(activity, false);
        assertEquals("已经是第一个章节了！", ShadowToast.getTextOfLatestToast());
        assertEquals("100201", readingChapterId());

        turn(activity, true);
        assertEquals("100202", readingChapterId());
        turn(activity, false);
        assertEquals("100201", readingChapterId());
        assertEquals("第一章 信号", pageStart());
        turn(activity, true);
        turn(activity, true);
        assertEquals("100203", readingChapterId());

        turn(activity, true);
        assertEquals("已经是最后一个章节了！", ShadowToast.getTextOfLatestToast());
        assertEquals("100203", readingChapterId());

        // reopened from the shelf on that last page, a turn shows the message again
        controller.pause().stop().destroy();
        activity = open(readIntent(book, SOURCE_TYPE.ST_BOOKINTRODUCTION, "", null)).get();
        assertEquals("100203", readingChapterId());
        int toasts = ShadowToast.shownToastCount();
        turn(activity, true);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("已经是最后一个章节了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChapterTheServerCannotGiveShowsTheToastAndTheReaderStaysUsable() throws Exception {
        ReaderTestSupport.putOnDevice("1001", "100101", ReaderTestSupport.longChapter(30));
        ShelfBook book = ReaderTestSupport.shelfBook("1001", "山间书声");
        ReadActivity activity = open(readIntent(book, SOURCE_TYPE.ST_BOOKINTRODUCTION, "", null)).get();
        server.stop();

        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            turn(activity, true);
        }
        assertEquals("下载章节内容出错", ShadowToast.getTextOfLatestToast());
        assertEquals("100101", readingChapterId());
        String last = pageStart();
        turn(activity, false);
        assertNotEquals(last, pageStart());
        assertEquals("100101", readingChapterId());
    }

    @Test
    public void aChapterOpensAtItsStartABookmarkAtItsPlaceAndTheShelfWhereReadingStopped() throws Exception {
        ReaderTestSupport.putOnDevice("1001", "100101", ReaderTestSupport.longChapter(80));
        ShelfBook book = ReaderTestSupport.shelfBook("1001", "山间书声");

        ActivityController<ReadActivity> controller = open(readIntent(book, SOURCE_TYPE.ST_BOOKDIRECTORY, "100102", null));
        assertEquals("100102", readingChapterId());
        assertEquals("第二章 旧教室", pageStart());
        controller.pause().stop().destroy();

        Bookmark mark = new Bookmark(-1, 0, "第一章 回乡", "", new Date(), 40, 0, 0, "100101", true);
        controller = open(readIntent(book, SOURCE_TYPE.ST_BOOKDIRECTORY, "100101", mark));
        assertEquals("100101", readingChapterId());
        int start = app().BookTextView.getStartCursor().getParagraphIndex();
        assertTrue(start > 0 && start <= 40 && 40 < app().BookTextView.getEndCursor().getParagraphIndex());
        controller.pause().stop().destroy();

        open(readIntent(book, SOURCE_TYPE.ST_BOOKINTRODUCTION, "", null));
        assertEquals("100101", readingChapterId());
        assertEquals(start, app().BookTextView.getStartCursor().getParagraphIndex());
    }

    private static ActivityController<ReadActivity> open(Intent intent) throws Exception {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        waitForPage();
        draw(controller.get());
        return controller;
    }

    /** One tap, then the page (or the chapter it opened) as drawn. */
    private static void turn(ReadActivity activity, boolean forward) throws Exception {
        tap(activity, forward);
        waitForPage();
        draw(activity);
    }
}
