package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.res.ResourceIds;
import com.blossom.reader.R;
import com.ixneren.file.FileEntry;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImportLocalBookActivityTest {

    private File folder;
    private ShelfBookDao dao;
    private ActivityController<ImportLocalBookActivity> controller;
    private ImportLocalBookActivity activity;
    private ListView browseList;

    @Before
    public void setUp() throws Exception {
        assertEquals(ResourceIds.Layouts.rv3_import_local_book_act, R.layout.rv3_import_local_book_act);
        dao = GlobalApp.getReaderDatabase(RuntimeEnvironment.getApplication()).getShelfBookDao();
        dao.deleteAll();
        folder = new File(Environment.getExternalStorageDirectory(), "books");
        for (String name : new String[] {"apple.txt", "banana.txt", "中华.txt"}) {
            write(name);
        }
        ShelfBook onShelf = new ShelfBook();
        onShelf.setBookId(path("apple.txt"));
        onShelf.setBookName("apple");
        onShelf.setCustomBookType(IBook.BookType.Type_Txt);
        dao.insert(onShelf);
        BookshelfManager.getInstance().reloadShelf(false);
        drainShelf();
        controller = Robolectric.buildActivity(ImportLocalBookActivity.class).setup();
        activity = controller.get();
        browseList = (ListView) activity.findViewById(R.id.v_content_list);
        waitUntil(() -> position(browseList, "books") >= 0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void browseWalksIntoAFolderAndTogglesABookOnTheShelf() throws Exception {
        openBooksFolder();
        assertEquals(Arrays.asList("apple.txt", "banana.txt", "中华.txt"), names(browseList));
        assertEquals(folder.getAbsolutePath(), text(activity.findViewById(R.id.txt_tip)));
        assertEquals(View.VISIBLE, row(browseList, 0).findViewById(R.id.rv3_added_tag).getVisibility());
        assertEquals(View.GONE, row(browseList, 1).findViewById(R.id.rv3_added_tag).getVisibility());

        click(browseList, 1);
        drainShelf();
        assertEquals("已经导入书架！！", ShadowToast.getTextOfLatestToast());
        assertTrue(dao.existsByBookId(path("banana.txt")));

        click(browseList, 1);
        drainShelf();
        assertEquals("删除成功！！", ShadowToast.getTextOfLatestToast());
        assertFalse(dao.existsByBookId(path("banana.txt")));

        activity.findViewById(R.id.v_goto_pre_dir).performClick();
        waitUntil(() -> position(browseList, "books") >= 0);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.title_left_imagebutton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanImportsTheTickedBooksInOneStepAndEachOnlyOnce() throws Exception {
        selectTab(1);
        final ListView scanList = (ListView) activity.findViewById(R.id.intelligent_listview);
        waitUntil(() -> scanList.getChildCount() == 3);
        assertEquals(Arrays.asList("apple.txt", "banana.txt", "中华.txt"), names(scanList));
        assertEquals(View.VISIBLE, row(scanList, 0).findViewById(R.id.item_intelligent_added_tag).getVisibility());
        assertEquals(View.GONE, row(scanList, 0).findViewById(R.id.import_check_selete).getVisibility());

        click(scanList, 0);
        click(scanList, 1);
        click(scanList, 2);
        assertEquals("导入书架（2）", text(activity.findViewById(R.id.txt_import_book)));

        // Before the import, banana reaches the shelf from the browse tab.
        selectTab(0);
        openBooksFolder();
        click(browseList, 1);
        drainShelf();
        selectTab(1);

        activity.findViewById(R.id.txt_import_book).performClick();
        drainShelf();
        assertEquals("已经导入书架！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        List<String> shelf = new ArrayList<String>();
        for (ShelfBook book : dao.listVisible()) {
            shelf.add(book.getBookId());
        }
        assertEquals(3, shelf.size());
        assertEquals(new HashSet<String>(Arrays.asList(path("apple.txt"), path("banana.txt"), path("中华.txt"))),
                new HashSet<String>(shelf));
    }

    @Test
    public void scanSortsByFirstLetterWithTheOthersLast() throws Exception {
        for (String name : new String[] {"9lives.txt", "cat.txt", "东京.txt", "_note.txt", "Echo.txt"}) {
            write(name);
        }
        selectTab(1);
        final ListView scanList = (ListView) activity.findViewById(R.id.intelligent_listview);
        waitUntil(() -> scanList.getAdapter().getCount() == 8);
        List<String> names = names(scanList);
        assertEquals(Arrays.asList("apple.txt", "banana.txt", "cat.txt", "东京.txt", "Echo.txt", "中华.txt"),
                names.subList(0, 6));
        assertEquals(new HashSet<String>(Arrays.asList("9lives.txt", "_note.txt")),
                new HashSet<String>(names.subList(6, 8)));
        assertEquals("D", text(row(scanList, 3).findViewById(R.id.item_intelligent_char_view)));
        assertEquals("#", text(row(scanList, 6).findViewById(R.id.item_intelligent_char_view)));
    }

    private void write(String name) throws Exception {
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        out.write("第一章\n正文".getBytes("UTF-8"));
        out.close();
    }

    private String path(String name) {
        return new File(folder, name).getAbsolutePath();
    }

    private void openBooksFolder() throws Exception {
        click(browseList, position(browseList, "books"));
        waitUntil(() -> browseList.getAdapter().getCount() == 3);
    }

    private void selectTab(int index) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rv3_import_local_book_viewpage)).getChildAt(0);
        titles.getChildAt(index).performClick();
        idle();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileEntry) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static int position(ListView list, String name) {
        return names(list).indexOf(name);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    /** Waits until the shelf's background thread has handled all that was sent to it. */
    private static void drainShelf() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(BookshelfManager.getInstance().getLooper()).post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        idle();
    }
}
