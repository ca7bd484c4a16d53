package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.readerapi.entity.CrashLog;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "CRASH_LOG": crash reports waiting to be posted.
 */
public class CrashLogDao extends AbstractDao<CrashLog, Long> {

    public static final String TABLENAME = "CRASH_LOG";

    /**
     * Properties of entity CrashLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogContent = new Property(1, String.class, "logContent", false, "LOG_CONTENT");
        public final static Property Uploaddate = new Property(2, String.class, "uploaddate", false, "UPLOADDATE");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
    }

    public CrashLogDao(DaoConfig config, ReaderDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CRASH_LOG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LOG_CONTENT' TEXT," + // 1: logContent
                "'UPLOADDATE' TEXT," + // 2: uploaddate
                "'VERSION' TEXT);"); // 3: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CRASH_LOG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CrashLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String logContent = entity.getLogContent();
        if (logContent != null) {
            stmt.bindString(2, logContent);
        }

        String uploaddate = entity.getUploaddate();
        if (uploaddate != null) {
            stmt.bindString(3, uploaddate);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrashLog readEntity(Cursor cursor, int offset) {
        CrashLog entity = new CrashLog( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logContent
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uploaddate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CrashLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUploaddate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CrashLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CrashLog entity) {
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

    /**
     * The oldest count reports, in the order they were saved.
     */
    public List<CrashLog> loadBatch(int count) {
        return queryBuilder().orderAsc(Properties.Id).limit(count).list();
    }
}
