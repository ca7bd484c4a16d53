package com.ixneren.readerapi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The greenDAO shelf database as the shelf, the groups, the log reporter and the downloads use it,
 * on a real SQLite file of the Robolectric application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShelfDaoTest {

    private Context context;
    private ReaderDaoMaster.DaoOpenHelper helper;
    private ReaderDaoSession session;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        helper = new ReaderDaoMaster.DevOpenHelper(context, "freebook_comm.db", null);
        session = new ReaderDaoMaster(helper.getWritableDatabase()).newDaoSession();
    }

    @After
    public void closeDatabases() throws Exception {
        helper.close();
        // ReaderDatabaseHelper keeps the first context it gets; later tests must not reuse it.
        Field instance = ReaderDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ShelfBook book(String bookId, long lastReadTime, String groupId) {
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        book.setBookName("书" + bookId);
        book.setLastReadTime(lastReadTime);
        book.setGroupId(groupId);
        return book;
    }

    private static List<String> ids(List<ShelfBook> books) {
        List<String> ids = new ArrayList<>();
        for (ShelfBook book : books) {
            ids.add(book.getBookId());
        }
        return ids;
    }

    @Test
    public void shelfListsAreNewestReadFirstAndUngroupedLeavesGroupedBooksOut() {
        ShelfBookDao dao = session.getShelfBookDao();
        dao.saveBook(book("old", 100L, null));
        // the bundled books share one read time and are saved in reverse list order
        dao.saveBook(book("packB", 300L, ""));
        dao.saveBook(book("packA", 300L, ""));
        dao.saveBook(book("grouped", 400L, "g1"));
        dao.saveBook(book("new", 500L, null));

        assertEquals(Arrays.asList("new", "packA", "packB", "old"), ids(dao.listUngrouped()));
        assertEquals(Arrays.asList("new", "grouped", "packA", "packB", "old"), ids(dao.listVisible()));
    }

    @Test
    public void bookIdKeysTheRowForSaveChapterUpdateAndDelete() {
        ShelfBookDao dao = session.getShelfBookDao();
        ShelfBook stored = book("x", 100L, "g1");
        stored.setUpdateCount(5);
        dao.saveBook(stored);

        ShelfBook again = book("x", 200L, "g1");
        dao.saveBook(again);
        assertEquals(1, dao.count());

        // the reader's copy of the book clears the new-chapter count; nothing else is written
        ShelfBook reading = book("x", 999L, null);
        reading.setUpdateCount(0);
        reading.setUpdateTime(7L);
        dao.updateBookChapter(reading);
        dao.updateBookChapter(book("notOnShelf", 1L, null));

        session.clearIdentityScopes();
        ShelfBook row = dao.findByBookId("x");
        assertEquals(1, dao.count());
        assertEquals(Integer.valueOf(0), row.getUpdateCount());
        assertEquals(Long.valueOf(7L), row.getUpdateTime());
        assertEquals(Long.valueOf(200L), row.getLastReadTime());
        assertEquals("g1", row.getGroupId());
        assertFalse(dao.existsByBookId("notOnShelf"));

        dao.deleteByBookId("x");
        assertFalse(dao.existsByBookId("x"));
        assertNull(dao.findByBookId("x"));
    }

    @Test
    public void groupNamesStayUniqueAndGroupBooksFollowTheDatabase() {
        ShelfBookGroupDao groupDao = session.getShelfBookGroupDao();
        ShelfBookGroup group = new ShelfBookGroup();
        group.setGroupId("g1");
        group.setGroupName("武侠");
        group.setGroupCreateTime(System.currentTimeMillis());
        assertFalse(groupDao.existsByGroupName("武侠"));
        groupDao.saveGroup(group);
        assertTrue(groupDao.existsByGroupName("武侠"));

        group.setGroupName("仙侠");
        groupDao.saveGroup(group);
        assertEquals(1, groupDao.count());
        assertFalse(groupDao.existsByGroupName("武侠"));
        assertTrue(groupDao.existsByGroupName("仙侠"));

        ShelfBookDao dao = session.getShelfBookDao();
        dao.saveBook(book("a", 100L, "g1"));
        ShelfBookGroup loaded = groupDao.findByGroupId("g1");
        assertEquals(Arrays.asList("a"), ids(loaded.getBooks()));
        dao.saveBook(book("b", 200L, "g1"));
        dao.saveBook(book("c", 300L, null));
        assertEquals(Arrays.asList("b", "a"), ids(loaded.getDataBaseBooks()));
        // the cover is built from getBooks after the shelf re-read the group
        assertEquals(Arrays.asList("b", "a"), ids(loaded.getBooks()));
    }

    @Test
    public void logBatchesAreOldestFirstAndDownloadItemsAreKeyedById() {
        LogItemDao logDao = session.getLogItemDao();
        for (String msg : new String[]{"1", "2", "3"}) {
            LogItem item = new LogItem();
            item.setMsg(msg);
            logDao.insertOrReplace(item);
        }
        List<LogItem> batch = logDao.loadBatch(2);
        assertEquals("1", batch.get(0).getMsg());
        assertEquals("2", batch.get(1).getMsg());
        logDao.deleteInTx(batch);
        assertEquals("3", logDao.loadBatch(2).get(0).getMsg());
        assertEquals(1, logDao.loadBatch(2).size());

        DownloadItemDao downloadDao = session.getDownloadItemDao();
        DownloadItem item = new DownloadItem();
        item.setId(7);
        item.setName("a");
        downloadDao.upsertItem(item);
        DownloadItem renamed = new DownloadItem();
        renamed.setId(7);
        renamed.setName("b");
        downloadDao.upsertItem(renamed);
        session.clearIdentityScopes();
        assertEquals(1, downloadDao.count());
        assertEquals("b", downloadDao.findById(7).getName());
        assertFalse(downloadDao.deleteById(8));
        assertTrue(downloadDao.deleteById(7));
        assertNull(downloadDao.findById(7));
    }

    @Test
    public void upgradeFromVersion1KeepsTheShelfBooks() {
        SQLiteDatabase old = context.openOrCreateDatabase("v1.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE SHELF_BOOK (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOOKID TEXT NOT NULL UNIQUE,"
                + " BOOKNAME TEXT, AUTHORID TEXT, AUTHORNAME TEXT, LASTREADTIME INTEGER)");
        old.execSQL("INSERT INTO SHELF_BOOK (BOOKID, BOOKNAME, AUTHORID, AUTHORNAME, LASTREADTIME)"
                + " VALUES ('b1', '书名', 'a1', '作者', 42)");
        old.setVersion(1);
        old.close();

        ReaderDaoMaster.DaoOpenHelper upgradeHelper = new ReaderDaoMaster.DevOpenHelper(context, "v1.db", null);
        ReaderDaoSession upgraded = new ReaderDaoMaster(upgradeHelper.getWritableDatabase()).newDaoSession();
        ShelfBook book = upgraded.getShelfBookDao().findByBookId("b1");
        assertEquals("书名", book.getBookName());
        assertEquals("作者", book.getAuthorName());
        assertEquals(Long.valueOf(42L), book.getLastReadTime());
        assertEquals(Integer.valueOf(0), book.getBookType());
        assertEquals(0, upgraded.getShelfBookGroupDao().count());
        assertEquals(0, upgraded.getLogItemDao().count());
        assertEquals(0, upgraded.getDownloadItemDao().count());
        assertEquals(0, upgraded.getChapterDownloadTaskDao().count());
        upgradeHelper.close();
    }

    @Test
    public void oldShelfRowsMoveToTheNewShelfInReadOrder() {
        // an SKDB.db from before version 5 gets its bookshelf table on upgrade
        SQLiteDatabase old = context.openOrCreateDatabase(ReaderDatabaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
        old.setVersion(4);
        old.close();
        BookShelfDao legacy = ReaderDatabaseHelper.getInstance(context).shelfBookHelper;
        ShelfBook first = book("first", 100L, null);
        first.setAuthorName("作者");
        legacy.addBook(first);
        legacy.addBooks(Arrays.asList(book("second", 200L, null)));

        // FlashActivity's move into the greenDAO shelf
        List<ShelfBook> oldBooks = legacy.listUngrouped();
        assertEquals("作者", oldBooks.get(1).getAuthorName());
        session.getShelfBookDao().insertInTx(oldBooks);
        assertEquals(Arrays.asList("second", "first"), ids(session.getShelfBookDao().listUngrouped()));
        ReaderDatabaseHelper.getInstance(context).close();
    }
}
