package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.app;
import static com.ixneren.reader.ui.ReaderTestSupport.pageStart;
import static com.ixneren.reader.ui.ReaderTestSupport.readIntent;
import static com.ixneren.reader.ui.ReaderTestSupport.readingChapterId;
import static com.ixneren.reader.ui.ReaderTestSupport.waitForPage;
import static com.ixneren.reader.ui.ReaderTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BookmarkListView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.fbreader.library.Bookmark;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader's drawer (VolumeAndMarkView): the contents tab and the bookmarks tab of the book read,
 * an online book of two volumes on the local server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumeAndMarkViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private File data;
    private ShelfBook book;

    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.resetEngine();
        data = tmp.newFolder("server-data");
        ReaderTestSupport.copy(new File("stubs/server-data"), data);
        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        for (String chapterId : new String[] {"100101", "100102"}) {
            ReaderTestSupport.putOnDevice("1001", chapterId, ReaderTestSupport.serverText(data, "1001", chapterId));
        }
        book = ReaderTestSupport.shelfBook("1001", "山间书声");
        book.setUpdateCount(2);
        GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookDao().saveBook(book);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void contentsListTheVolumesMarkTheChapterReadOpenATappedOneAndPullFetchesTheList() throws Exception {
        ReadActivity activity = open("100102").get();

        activity.openCatalog();
        assertTrue(drawerOpen(activity));
        ListView list = chapterList(activity);
        waitUntil(() -> rows(list).size() == 7);
        assertEquals(Arrays.asList("第一卷 春雨", "第一章 回乡", "第二章 旧教室", "第三章 第一堂课", "第二卷 夏夜", "第四章 萤火",
                "第五章 书声"), rows(list));
        // the chapter read is marked, the ones on the device are dark, the newest two have a dot
        assertEquals(Arrays.asList("第二章 旧教室"), rowsWith(list, R.id.v_reading_indicator));
        assertEquals(Arrays.asList("第四章 萤火", "第五章 书声"), rowsWith(list, R.id.iv_point));
        assertEquals(Color.BLACK, titleColor(list, "第一章 回乡"));
        assertEquals(0xffd9d9d9, titleColor(list, "第三章 第一堂课"));
        saveScreenshot(activity, "reader_contents.png");

        // the server's catalogue gains a chapter: a pull fetches it
        addChapterOnServer("100106", "第六章 归程", "第六章 归程\n雨停了，他走上回城的路。\n");
        pull(list);
        waitUntil(() -> rows(list).size() == 8);
        assertEquals("第六章 归程", rows(list).get(7));

        // a tap reads it and closes the drawer
        list.performItemClick(null, list.getHeaderViewsCount() + 7, 0);
        waitUntil(() -> "100106".equals(readingChapterId()));
        waitForPage();
        assertEquals("第六章 归程", pageStart());
        assertFalse(drawerOpen(activity));
    }

    @Test
    public void aPullWhileOfflineShowsTheNetworkToastAndStopsRefreshing() throws Exception {
        ReadActivity activity = open("100102").get();
        activity.openCatalog();
        ListView list = chapterList(activity);
        waitUntil(() -> rows(list).size() == 7);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        pull(list);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !((PullToRefreshListView) list.getParent().getParent()).isRefreshing());
    }

    @Test
    public void bookmarksListBothJumpToATappedOneAndDeleteOneAfterAsking() throws Exception {
        ReaderTestSupport.putOnDevice("1001", "100101", ReaderTestSupport.longChapter(80));
        ActivityController<ReadActivity> controller = open("100101");
        ReadActivity activity = controller.get();
        ReaderTestSupport.draw(activity);
        Bookmark first = saveBookmark("第一章 回乡");
        ReaderTestSupport.tap(activity, true);
        ReaderTestSupport.draw(activity);
        Bookmark second = saveBookmark("第一章 回乡");
        ReaderTestSupport.tap(activity, true);
        ReaderTestSupport.draw(activity);

        ListView list = openBookmarks(activity);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(second.getText().replace(" ", "") + "...", text(row, R.id.mark_content));
        assertEquals("第一章 回乡", text(row, R.id.mark_chapter_title));
        assertFalse(text(row, R.id.mark_date).isEmpty());
        saveScreenshot(activity, "reader_bookmarks.png");

        // a tap opens the book at the bookmark
        list.performItemClick(row, 1, 0);
        waitUntil(() -> app().Model != null && app().BookTextView.getModel() != null
                && app().BookTextView.getStartCursor().getParagraphIndex() == second.getParagraphIndex());
        waitForPage();
        assertEquals(second.getElementIndex(), app().BookTextView.getStartCursor().getElementIndex());
        assertTrue(second.getParagraphIndex() > first.getParagraphIndex());
        assertFalse(drawerOpen(activity));

        // a swipe shows 删除, which asks first: no keeps the bookmark
        ListView again = openBookmarks(activity);
        waitUntil(() -> again.getAdapter().getCount() == 2 && again.getChildCount() == 2);
        swipeLeft(again, 0);
        TextView delete = (TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认删除书签", text(confirm.findViewById(android.R.id.content), R.id.tv_open_info1));
        confirm.findViewById(R.id.btn_no).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, again.getAdapter().getCount());

        // a long press asks too: yes deletes
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(0), 0, 0);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认删除书签", text(confirm.findViewById(android.R.id.content), R.id.tv_open_info1));
        confirm.findViewById(R.id.btn_yes).performClick();
        assertEquals(1, again.getAdapter().getCount());
        assertEquals(second.getId(), ((Bookmark) again.getAdapter().getItem(0)).getId());

        // it stays deleted when the reader opens again
        controller.pause().stop().destroy();
        ReaderTestSupport.resetEngine();
        ReadActivity reopened = open("100101").get();
        ListView afterRestart = openBookmarks(reopened);
        waitUntil(() -> afterRestart.getAdapter().getCount() == 1);
        assertEquals(second.getId(), ((Bookmark) afterRestart.getAdapter().getItem(0)).getId());
    }

    private ActivityController<ReadActivity> open(String chapterId) throws Exception {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                readIntent(book, SOURCE_TYPE.ST_BOOKDIRECTORY, chapterId, null)).setup();
        waitForPage();
        return controller;
    }

    /** A bookmark at the page shown, stored as the reader stores one. */
    private static Bookmark saveBookmark(String title) {
        Bookmark bookmark = app().addBookmark(20, true, title);
        bookmark.setId(SQLiteBooksDatabase.Instance().saveBookmark(bookmark));
        app().Model.getAllBookmarks().add(bookmark);
        return bookmark;
    }

    private void addChapterOnServer(String chapterId, String name, String text) throws Exception {
        File books = new File(data, "books.json");
        String json = new String(Files.readAllBytes(books.toPath()), StandardCharsets.UTF_8);
        String last = "{\"id\": 100105, \"name\": \"第五章 书声\", \"time\": \"2024-03-15\"}";
        assertTrue(json.contains(last));
        json = json.replace(last, last + ",\n          {\"id\": " + chapterId + ", \"name\": \"" + name
                + "\", \"time\": \"2024-03-22\"}");
        Files.write(books.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "chapters/1001/" + chapterId + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean drawerOpen(ReadActivity activity) {
        return activity.drawerLayout.isDrawerOpen(activity.findViewById(R.id.read_main_volume_drawer));
    }

    /** The page of the drawer's pager that is of the type asked for, once the pager has made it. */
    private static <T extends View> T page(ReadActivity activity, Class<T> type) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.read_main_volume_drawer).findViewById(R.id.vPager);
        List<T> found = new ArrayList<>();
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (type.isInstance(pager.getChildAt(i))) {
                    found.add(type.cast(pager.getChildAt(i)));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static ListView chapterList(ReadActivity activity) throws Exception {
        PullToRefreshListView pull = (PullToRefreshListView) page(activity, ChapterContentView.class)
                .findViewById(R.id.chaptercontent_chapterlist);
        return pull.getRefreshableView();
    }

    /** Opens the drawer and its bookmarks tab. */
    private static ListView openBookmarks(ReadActivity activity) throws Exception {
        activity.openCatalog();
        activity.findViewById(R.id.tabIndicatorView2).performClick();
        return (ListView) page(activity, BookmarkListView.class).findViewById(R.id.chaptercontent_chapterlist);
    }

    /** The rows of the contents list as shown: a volume's name or a chapter's title. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            rows.add(text(row, row.findViewById(R.id.volumeLayout).getVisibility() == View.VISIBLE
                    ? R.id.txt_volumename : R.id.chapterlist_chaptertitle));
        }
        return rows;
    }

    private static List<View> rowViews(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return rows;
        }
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The titles of the chapter rows whose view of the id shows. */
    private static List<String> rowsWith(ListView list, int id) {
        List<String> titles = new ArrayList<>();
        for (View row : rowViews(list)) {
            if (row.findViewById(R.id.chapter_root_view).getVisibility() == View.VISIBLE
                    && row.findViewById(id).getVisibility() == View.VISIBLE) {
                titles.add(text(row, R.id.chapterlist_chaptertitle));
            }
        }
        return titles;
    }

    private static int titleColor(ListView list, String title) {
        for (View row : rowViews(list)) {
            TextView view = (TextView) row.findViewById(R.id.chapterlist_chaptertitle);
            if (title.equals(view.getText().toString())) {
                return view.getCurrentTextColor();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void saveScreenshot(ReadActivity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A finger swipes the row at position to the left. */
    private static void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.8f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dx = 10; dx <= 150; dx += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x - 150, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(ListView list) {
        ViewGroup pull = (ViewGroup) list.getParent().getParent();
        float x = pull.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 5; y <= 900; y += 5) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, 10 + y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 910, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
