package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.app;
import static com.ixneren.reader.ui.ReaderTestSupport.draw;
import static com.ixneren.reader.ui.ReaderTestSupport.pageStart;
import static com.ixneren.reader.ui.ReaderTestSupport.readIntent;
import static com.ixneren.reader.ui.ReaderTestSupport.readingChapterId;
import static com.ixneren.reader.ui.ReaderTestSupport.tap;
import static com.ixneren.reader.ui.ReaderTestSupport.tapOn;
import static com.ixneren.reader.ui.ReaderTestSupport.waitForPage;
import static com.ixneren.reader.ui.ReaderTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading local TXT books that are not on the shelf yet, as the shelf and the import screen open
 * them: a GBK one with three chapters and a UTF-8 one without titles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtBookTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ShelfBookDao shelf;

    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.resetEngine();
        resetShelfManager();
        shelf = GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookDao();
    }

    @After
    public void tearDown() throws Exception {
        resetShelfManager();
    }

    @Test
    public void readsGbkChaptersAndAnUntitledUtf8BookAndAsksToShelveThemOnLeaving() throws Exception {
        String[] titles = {"第一章 出门", "第二章 山路", "第三章 回家"};
        StringBuilder gbkText = new StringBuilder();
        for (String title : titles) {
            gbkText.append(title).append('\n').append(lines(title.substring(4), 60));
        }
        ShelfBook gbkBook = txtBook("山行记", gbkText.toString().getBytes("GBK"));
        Intent gbkIntent = readIntent(gbkBook, SOURCE_TYPE.ST_LOCALFILE_TXT, "", null);

        // three chapters in GBK: the first from its title, pages and chapters turn
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, gbkIntent).setup();
        ReadActivity activity = controller.get();
        waitForPage();
        draw(activity);
        assertEquals(3, reader().getChapterCount());
        assertEquals("0", readingChapterId());
        assertEquals("第一章 出门", pageStart());
        tap(activity, true);
        draw(activity);
        assertNotEquals("第一章 出门", pageStart());
        assertTrue(pageStart(), gbkText.toString().contains(pageStart()));
        turnUntilChapter(activity, "1");
        assertEquals("第二章 山路", pageStart());
        tap(activity, true);
        draw(activity);
        int paragraph = app().BookTextView.getStartCursor().getParagraphIndex();
        int element = app().BookTextView.getStartCursor().getElementIndex();

        // leaving asks to shelve it; "确定" adds it
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("喜欢就加入书架吧！", ((TextView) dialog.findViewById(R.id.message_two_tip)).getText().toString());
        tapOn(dialog.findViewById(R.id.common_dialog_cancel));
        assertEquals("《山行记》已加入书架", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        waitUntil(() -> shelf.existsByBookId(gbkBook.getBookId()));
        assertEquals(IBook.BookType.Type_Txt.ordinal(), (int) shelf.findByBookId(gbkBook.getBookId()).getBookType());

        // reopened from the shelf: the same page of the second chapter
        controller = Robolectric.buildActivity(ReadActivity.class, gbkIntent).setup();
        activity = controller.get();
        waitForPage();
        draw(activity);
        assertEquals("1", readingChapterId());
        assertEquals(paragraph, app().BookTextView.getStartCursor().getParagraphIndex());
        assertEquals(element, app().BookTextView.getStartCursor().getElementIndex());
        controller.pause().stop().destroy();

        // UTF-8 without titles: one chapter named after the book; "取消" leaves it off the shelf
        String utf8Text = lines("夜雨", 60);
        ShelfBook utf8Book = txtBook("夜雨", utf8Text.getBytes(StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(ReadActivity.class,
                readIntent(utf8Book, SOURCE_TYPE.ST_LOCALFILE_TXT, "", null)).setup();
        activity = controller.get();
        waitForPage();
        draw(activity);
        assertEquals(1, reader().getChapterCount());
        assertEquals("夜雨", reader().getReadingChapter().getName());
        assertEquals("这是夜雨里写下的一行文字，编号1。", pageStart());
        tap(activity, true);
        draw(activity);
        assertNotEquals("这是夜雨里写下的一行文字，编号1。", pageStart());
        assertTrue(pageStart(), utf8Text.contains(pageStart()));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(shelf.existsByBookId(utf8Book.getBookId()));
    }

    private ShelfBook txtBook(String name, byte[] bytes) throws Exception {
        File file = new File(tmp.getRoot(), name + ".txt");
        Files.write(file.toPath(), bytes);
        ShelfBook book = new ShelfBook();
        book.setBookId(file.getPath());
        book.setBookName(name);
        book.setCustomBookType(IBook.BookType.Type_Txt);
        return book;
    }

    private static String lines(String word, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            text.append("这是").append(word).append("里写下的一行文字，编号").append(i).append("。\n");
        }
        return text.toString();
    }

    private static BasicChapterReader reader() {
        return ((IChapterReadBook) app().Model.Book).getReader();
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

    /** The shelf manager is a singleton on its own thread, bound to the database of the test that made it. */
    private static void resetShelfManager() throws Exception {
        Field field = BookshelfManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        HandlerThread old = (HandlerThread) field.get(null);
        if (old != null) {
            old.quit();
        }
        field.set(null, null);
    }
}
