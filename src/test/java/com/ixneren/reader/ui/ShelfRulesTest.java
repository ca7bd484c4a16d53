package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.EditText;

import com.blossom.reader.R;
import com.ixneren.reader.ui.dialog.AddShelfGroupDialog;
import com.ixneren.reader.ui.dialog.ShelfDialogListener;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.db.ShelfBookGroupDao;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shelf's rules: its order, groups that lose their last book, a group name used once. */
@RunWith(RobolectricTestRunner.class)
public class ShelfRulesTest {
    private BookshelfManager manager;
    private ShelfBookDao books;
    private ShelfBookGroupDao groups;

    @Before
    public void setUp() throws Exception {
        ShelfManageTest.resetShelf();
        books = GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookDao();
        groups = GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookGroupDao();
        manager = BookshelfManager.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        ShelfManageTest.resetShelf();
    }

    @Test
    public void theAdComesFirstThenTheNewestReadBookOrGroup() throws Exception {
        saveBook("old", 100L, "");
        saveBook("new", 300L, "");
        saveGroup("g", "旅行", 200L);
        saveBook("inGroup", 50L, "g");
        AdvertisementData ad = new AdvertisementData();
        ad.setAdvId("GG-32");

        manager.reloadShelf(false);
        manager.handleAdvertisement(ad);
        awaitManager();

        List<IBook> items = manager.getShelfItems();
        assertEquals(4, items.size());
        assertTrue(items.get(0) == ad);
        assertEquals("new", ((ShelfBook) items.get(1)).getBookId());
        assertEquals("旅行", ((ShelfBookGroup) items.get(2)).getGroupName());
        assertEquals("old", ((ShelfBook) items.get(3)).getBookId());
    }

    @Test
    public void aGroupLeavesTheShelfWithItsLastBook() throws Exception {
        saveGroup("empty", "空", 1L);
        saveGroup("moved", "移走", 1L);
        ShelfBook movedOut = saveBook("a", 1L, "moved");
        saveGroup("deleted", "删掉", 1L);
        ShelfBook deleted = saveBook("b", 1L, "deleted");

        manager.reloadShelf(false);
        awaitManager();
        assertNull(groups.findByGroupId("empty"));

        manager.moveBooksToGroup(Arrays.asList(movedOut), null);
        manager.deleteBooks(Arrays.asList(deleted), false);
        awaitManager();

        assertNull(groups.findByGroupId("moved"));
        assertEquals("", books.findByBookId("a").getGroupId());
        assertNull(groups.findByGroupId("deleted"));
        assertNull(books.findByBookId("b"));
        assertEquals(1, manager.getShelfItems().size());
    }

    @Test
    public void aBookWhoseGroupIsGoneStillMovesOutOfIt() throws Exception {
        ShelfBook orphan = saveBook("a", 1L, "gone");

        manager.moveBooksToGroup(Arrays.asList(orphan), null);
        awaitManager();

        assertEquals("", books.findByBookId("a").getGroupId());
    }

    @Test
    public void queuedRequestsEachKeepTheirOwnBooks() throws Exception {
        saveGroup("g", "新组", 1L);
        saveBook("keep", 1L, "g");
        ShelfBook toDelete = saveBook("drop", 1L, "");
        ShelfBook toMove = saveBook("move", 1L, "");
        manager.reloadShelf(false);
        awaitManager();

        // the manager's thread is held while a reload, a delete and a move are queued
        CountDownLatch hold = new CountDownLatch(1);
        new Handler(manager.getLooper()).post(() -> {
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        manager.reloadShelf(false);
        List<ShelfBook> selection = new ArrayList<>(Arrays.asList(toDelete));
        manager.deleteBooks(selection, false);
        selection.clear();
        manager.moveBooksToGroup(Arrays.asList(toMove), "g");
        hold.countDown();
        awaitManager();

        assertNull(books.findByBookId("drop"));
        assertEquals("g", books.findByBookId("move").getGroupId());
        assertEquals(2, groups.findByGroupId("g").getDataBaseBooks().size());
    }

    @Test
    public void aGroupNameIsUsedOnlyOnce() throws Exception {
        saveGroup("a", "小说", 1L);
        saveBook("x", 1L, "a");
        ShelfBookGroup other = saveGroup("b", "散文", 1L);
        saveBook("y", 1L, "b");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final List<String> chosen = new ArrayList<>();
        AddShelfGroupDialog dialog = new AddShelfGroupDialog(activity, new ShelfDialogListener() {
            @Override
            public void onGroupChosen(String groupId) {
                chosen.add(groupId);
            }

            @Override
            public void onDeleteConfirmed(boolean clearContent) {
            }

            @Override
            public void onCancelled() {
            }
        });
        dialog.show();
        ((EditText) dialog.findViewById(R.id.ygz_common_bottom_edit)).setText("小说");
        dialog.findViewById(R.id.ygz_common_bottom_sure).performClick();
        assertEquals("分组名字不能重复", toastText());
        assertTrue(chosen.isEmpty());
        assertEquals(2, groups.loadAll().size());

        // renaming a group to another group's name is refused the same way
        ShelfBooksGroupLayout layout = new ShelfBooksGroupLayout(activity);
        layout.show(other, false);
        ((EditText) layout.findViewById(R.id.wgt_group_name_view)).setText("小说");
        layout.findViewById(R.id.wgt_group_ok_view).performClick();
        assertEquals("群组名称已经存在!", toastText());
        assertEquals("散文", groups.findByGroupId("b").getGroupName());
    }

    @Test
    public void aTapOnTheClearIconOfAGroupNameEmptiesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText name = (EditText) new ShelfBooksGroupLayout(activity).findViewById(R.id.wgt_group_name_view);
        name.setText("小说");
        name.layout(0, 0, 400, 60);
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 399 - name.getPaddingRight(), 30, 0));
        assertEquals("", name.getText().toString());
    }

    private ShelfBook saveBook(String bookId, long lastReadTime, String groupId) {
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        book.setBookName("书" + bookId);
        book.setCustomBookType(IBook.BookType.Type_IxneRen);
        book.setLastReadTime(lastReadTime);
        book.setGroupId(groupId);
        books.saveBook(book);
        return book;
    }

    private ShelfBookGroup saveGroup(String groupId, String name, long createTime) {
        ShelfBookGroup group = new ShelfBookGroup();
        group.setGroupId(groupId);
        group.setGroupName(name);
        group.setGroupCreateTime(createTime);
        groups.saveGroup(group);
        return group;
    }

    /** Messages run in order on the manager's thread: once this one runs, the earlier ones have. */
    private void awaitManager() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(manager.getLooper()).post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static String toastText() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
