package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.readerapi.entity.DownloadItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_ITEM". The item's int id is the row key; greenDAO keeps numeric keys as
 * Long, so the DAO's key type is Long.
 */
public class DownloadItemDao extends AbstractDao<DownloadItem, Long> {

    public static final String TABLENAME = "DOWNLOAD_ITEM";

    /**
     * Properties of entity DownloadItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property RedirectUrl = new Property(3, String.class, "redirectUrl", false, "REDIRECT_URL");
        public final static Property LocalPath = new Property(4, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property IconUrl = new Property(5, String.class, "iconUrl", false, "ICON_URL");
        public final static Property PackageName = new Property(6, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Uniquely = new Property(8, String.class, "uniquely", false, "UNIQUELY");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property Downloaded = new Property(10, long.class, "downloaded", false, "DOWNLOADED");
        public final static Property DownloadState = new Property(11, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property Tag = new Property(12, int.class, "tag", false, "TAG");
        public final static Property UpdateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DownloadItemDao(DaoConfig config, ReaderDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'URL' TEXT," + // 2: url
                "'REDIRECT_URL' TEXT," + // 3: redirectUrl
                "'LOCAL_PATH' TEXT," + // 4: localPath
                "'ICON_URL' TEXT," + // 5: iconUrl
                "'PACKAGE_NAME' TEXT," + // 6: packageName
                "'DESCRIPTION' TEXT," + // 7: description
                "'UNIQUELY' TEXT," + // 8: uniquely
                "'SIZE' INTEGER NOT NULL ," + // 9: size
                "'DOWNLOADED' INTEGER NOT NULL ," + // 10: downloaded
                "'DOWNLOAD_STATE' INTEGER NOT NULL ," + // 11: downloadState
                "'TAG' INTEGER NOT NULL ," + // 12: tag
                "'UPDATE_TIME' INTEGER NOT NULL );"); // 13: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getUrl());
        bindString(stmt, 4, entity.getRedirectUrl());
        bindString(stmt, 5, entity.getLocalPath());
        bindString(stmt, 6, entity.getIconUrl());
        bindString(stmt, 7, entity.getPackageName());
        bindString(stmt, 8, entity.getDescription());
        bindString(stmt, 9, entity.getUniquely());
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getDownloaded());
        stmt.bindLong(12, entity.getDownloadState());
        stmt.bindLong(13, entity.getTag());
        stmt.bindLong(14, entity.getUpdateTime());
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public DownloadItem readEntity(Cursor cursor, int offset) {
        DownloadItem entity = new DownloadItem( //
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // redirectUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localPath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // packageName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uniquely
                cursor.getLong(offset + 9), // size
                cursor.getLong(offset + 10), // downloaded
                cursor.getInt(offset + 11), // downloadState
                cursor.getInt(offset + 12), // tag
                cursor.getLong(offset + 13) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadItem entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRedirectUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPackageName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUniquely(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setDownloaded(cursor.getLong(offset + 10));
        entity.setDownloadState(cursor.getInt(offset + 11));
        entity.setTag(cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(DownloadItem entity, long rowId) {
        return rowId;
    }

    @Override
    public Long getKey(DownloadItem entity) {
        if (entity != null) {
            return (long) entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public DownloadItem findById(int id) {
        return load((long) id);
    }

    /**
     * Inserts the item, or overwrites the stored item with the same id.
     */
    public void upsertItem(DownloadItem item) {
        insertOrReplace(item);
    }

    /**
     * Returns false when no item has this id.
     */
    public boolean deleteById(int id) {
        if (findById(id) == null) {
            return false;
        }
        deleteByKey((long) id);
        return true;
    }
}
