package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.readerapi.entity.ShelfBook;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "SHELF_BOOK". BOOK_ID is unique, so a book is on the shelf at most once. Lists come
 * in shelf order: last read time, newest first; books read at the same time show the one saved
 * last first.
 */
public class ShelfBookDao extends AbstractDao<ShelfBook, Long> {

    public static final String TABLENAME = "SHELF_BOOK";

    /**
     * Properties of entity ShelfBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property AuthorId = new Property(3, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorName = new Property(4, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property LastReadTime = new Property(5, Long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property BookType = new Property(6, Integer.class, "bookType", false, "BOOK_TYPE");
        public final static Property UpdateCount = new Property(7, Integer.class, "updateCount", false, "UPDATE_COUNT");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property GroupId = new Property(9, String.class, "groupId", false, "GROUP_ID");
        public final static Property IsRed = new Property(10, Integer.class, "isRed", false, "IS_RED");
    }

    private ReaderDaoSession daoSession;

    public ShelfBookDao(DaoConfig config, ReaderDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SHELF_BOOK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BOOK_ID' TEXT NOT NULL UNIQUE ," + // 1: bookId
                "'BOOK_NAME' TEXT," + // 2: bookName
                "'AUTHOR_ID' TEXT," + // 3: authorId
                "'AUTHOR_NAME' TEXT," + // 4: authorName
                "'LAST_READ_TIME' INTEGER," + // 5: lastReadTime
                "'BOOK_TYPE' INTEGER," + // 6: bookType
                "'UPDATE_COUNT' INTEGER," + // 7: updateCount
                "'UPDATE_TIME' INTEGER," + // 8: updateTime
                "'GROUP_ID' TEXT," + // 9: groupId
                "'IS_RED' INTEGER);"); // 10: isRed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHELF_BOOK'";
        db.execSQL(sql);
    }

    /**
     * The getters give null type, count and read time as 0 and a null red flag as 1, and those are
     * the values stored.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShelfBook entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookId());

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(5, authorName);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(6, lastReadTime);
        }

        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(7, bookType);
        }

        Integer updateCount = entity.getUpdateCount();
        if (updateCount != null) {
            stmt.bindLong(8, updateCount);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(10, groupId);
        }

        Integer isRed = entity.getIsRed();
        if (isRed != null) {
            stmt.bindLong(11, isRed);
        }
    }

    @Override
    protected void attachEntity(ShelfBook entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShelfBook readEntity(Cursor cursor, int offset) {
        ShelfBook entity = new ShelfBook( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // bookId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorName
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastReadTime
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bookType
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // updateCount
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updateTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupId
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // isRed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShelfBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastReadTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBookType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUpdateCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setGroupId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsRed(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(ShelfBook entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShelfBook entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    private QueryBuilder<ShelfBook> inShelfOrder() {
        return queryBuilder().orderDesc(Properties.LastReadTime, Properties.Id);
    }

    /**
     * Books that are in no group (GROUP_ID null or empty), in shelf order.
     */
    public List<ShelfBook> listUngrouped() {
        QueryBuilder<ShelfBook> qb = inShelfOrder();
        qb.whereOr(Properties.GroupId.isNull(), Properties.GroupId.eq(""));
        return qb.list();
    }

    /**
     * Every book on the shelf, grouped or not, in shelf order.
     */
    public List<ShelfBook> listVisible() {
        return inShelfOrder().list();
    }

    /** Internal query to resolve the "books" to-many relationship of ShelfBookGroup. */
    public List<ShelfBook> _queryShelfBookGroup_Books(String groupId) {
        QueryBuilder<ShelfBook> qb = inShelfOrder();
        qb.where(Properties.GroupId.eq(groupId));
        return qb.list();
    }

    public ShelfBook findByBookId(String bookId) {
        return queryBuilder().where(Properties.BookId.eq(bookId)).unique();
    }

    public boolean existsByBookId(String bookId) {
        return queryBuilder().where(Properties.BookId.eq(bookId)).count() > 0;
    }

    public void deleteByBookId(String bookId) {
        ShelfBook book = findByBookId(bookId);
        if (book != null) {
            delete(book);
        }
    }

    /**
     * Inserts the book, or overwrites the stored row that has the same bookId.
     */
    public void saveBook(ShelfBook book) {
        ShelfBook stored = findByBookId(book.getBookId());
        if (stored != null) {
            book.setId(stored.getId());
        }
        insertOrReplace(book);
    }

    /**
     * Writes the book's chapter update state (count and time) to the stored row with its bookId;
     * every other column stays. Does nothing for a book that is not on the shelf.
     */
    public void updateBookChapter(ShelfBook book) {
        ShelfBook stored = findByBookId(book.getBookId());
        if (stored != null) {
            stored.setUpdateCount(book.getUpdateCount());
            stored.setUpdateTime(book.getUpdateTime());
            update(stored);
        }
    }
}
