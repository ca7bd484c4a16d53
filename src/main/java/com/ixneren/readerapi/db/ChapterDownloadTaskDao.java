package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.readerapi.content.ChapterDownloadTask;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_DOWNLOAD_TASK". The task's chapter list is not stored.
 */
public class ChapterDownloadTaskDao extends AbstractDao<ChapterDownloadTask, Long> {

    public static final String TABLENAME = "CHAPTER_DOWNLOAD_TASK";

    /**
     * Properties of entity ChapterDownloadTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property TotalNeedChapterCount = new Property(4, Integer.class, "totalNeedChapterCount", false, "TOTAL_NEED_CHAPTER_COUNT");
        public final static Property ForceDownloadChapterCount = new Property(5, Integer.class, "forceDownloadChapterCount", false, "FORCE_DOWNLOAD_CHAPTER_COUNT");
    }

    public ChapterDownloadTaskDao(DaoConfig config, ReaderDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAPTER_DOWNLOAD_TASK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BOOK_ID' TEXT," + // 1: bookId
                "'BOOK_NAME' TEXT," + // 2: bookName
                "'CREATE_TIME' INTEGER," + // 3: createTime
                "'TOTAL_NEED_CHAPTER_COUNT' INTEGER," + // 4: totalNeedChapterCount
                "'FORCE_DOWNLOAD_CHAPTER_COUNT' INTEGER);"); // 5: forceDownloadChapterCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAPTER_DOWNLOAD_TASK'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterDownloadTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }

        Integer totalNeedChapterCount = entity.getTotalNeedChapterCount();
        if (totalNeedChapterCount != null) {
            stmt.bindLong(5, totalNeedChapterCount);
        }

        Integer forceDownloadChapterCount = entity.getForceDownloadChapterCount();
        if (forceDownloadChapterCount != null) {
            stmt.bindLong(6, forceDownloadChapterCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterDownloadTask readEntity(Cursor cursor, int offset) {
        ChapterDownloadTask entity = new ChapterDownloadTask( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // totalNeedChapterCount
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // forceDownloadChapterCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterDownloadTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotalNeedChapterCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setForceDownloadChapterCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(ChapterDownloadTask entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterDownloadTask entity) {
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
}
