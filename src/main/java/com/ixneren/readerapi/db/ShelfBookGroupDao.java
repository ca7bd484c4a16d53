package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixneren.readerapi.entity.ShelfBookGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHELF_BOOK_GROUP", keyed by the group's id (a UUID string). The screens keep
 * group names unique by asking existsByGroupName before they save a new or renamed group.
 */
public class ShelfBookGroupDao extends AbstractDao<ShelfBookGroup, String> {

    public static final String TABLENAME = "SHELF_BOOK_GROUP";

    /**
     * Properties of entity ShelfBookGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupCreateTime = new Property(2, Long.class, "groupCreateTime", false, "GROUP_CREATE_TIME");
    }

    private ReaderDaoSession daoSession;

    public ShelfBookGroupDao(DaoConfig config, ReaderDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SHELF_BOOK_GROUP' (" + //
                "'GROUP_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "'GROUP_NAME' TEXT," + // 1: groupName
                "'GROUP_CREATE_TIME' INTEGER);"); // 2: groupCreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHELF_BOOK_GROUP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShelfBookGroup entity) {
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }

        Long groupCreateTime = entity.getGroupCreateTime();
        if (groupCreateTime != null) {
            stmt.bindLong(3, groupCreateTime);
        }
    }

    @Override
    protected void attachEntity(ShelfBookGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ShelfBookGroup readEntity(Cursor cursor, int offset) {
        ShelfBookGroup entity = new ShelfBookGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // groupCreateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShelfBookGroup entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(ShelfBookGroup entity, long rowId) {
        return entity.getGroupId();
    }

    @Override
    public String getKey(ShelfBookGroup entity) {
        if (entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public boolean existsByGroupName(String groupName) {
        return queryBuilder().where(Properties.GroupName.eq(groupName)).count() > 0;
    }

    public ShelfBookGroup findByGroupId(String groupId) {
        return load(groupId);
    }

    /**
     * Inserts the group, or overwrites the stored group with the same id.
     */
    public void saveGroup(ShelfBookGroup group) {
        insertOrReplace(group);
    }
}
