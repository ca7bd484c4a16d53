package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.readerapi.entity.LogItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "LOG_ITEM": action logs waiting to be posted.
 */
public class LogItemDao extends AbstractDao<LogItem, Long> {

    public static final String TABLENAME = "LOG_ITEM";

    /**
     * Properties of entity LogItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Did = new Property(1, String.class, "did", false, "DID");
        public final static Property Pft = new Property(2, String.class, "pft", false, "PFT");
        public final static Property Pfp = new Property(3, String.class, "pfp", false, "PFP");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public final static Property Ext = new Property(5, String.class, "ext", false, "EXT");
        public final static Property Uploaddate = new Property(6, String.class, "uploaddate", false, "UPLOADDATE");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
        public final static Property Uid = new Property(8, String.class, "uid", false, "UID");
        public final static Property Cnid = new Property(9, String.class, "cnid", false, "CNID");
        public final static Property Imsi = new Property(10, String.class, "imsi", false, "IMSI");
    }

    public LogItemDao(DaoConfig config, ReaderDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LOG_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DID' TEXT," + // 1: did
                "'PFT' TEXT," + // 2: pft
                "'PFP' TEXT," + // 3: pfp
                "'MSG' TEXT," + // 4: msg
                "'EXT' TEXT," + // 5: ext
                "'UPLOADDATE' TEXT," + // 6: uploaddate
                "'VERSION' TEXT," + // 7: version
                "'UID' TEXT," + // 8: uid
                "'CNID' TEXT," + // 9: cnid
                "'IMSI' TEXT);"); // 10: imsi
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOG_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LogItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getDid());
        bindString(stmt, 3, entity.getPft());
        bindString(stmt, 4, entity.getPfp());
        bindString(stmt, 5, entity.getMsg());
        bindString(stmt, 6, entity.getExt());
        bindString(stmt, 7, entity.getUploaddate());
        bindString(stmt, 8, entity.getVersion());
        bindString(stmt, 9, entity.getUid());
        bindString(stmt, 10, entity.getCnid());
        bindString(stmt, 11, entity.getImsi());
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogItem readEntity(Cursor cursor, int offset) {
        LogItem entity = new LogItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // did
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pft
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pfp
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ext
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uploaddate
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // version
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cnid
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // imsi
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPft(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPfp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploaddate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCnid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImsi(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(LogItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogItem entity) {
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
     * The oldest count logs, in the order they were saved.
     */
    public List<LogItem> loadBatch(int count) {
        return queryBuilder().orderAsc(Properties.Id).limit(count).list();
    }
}
