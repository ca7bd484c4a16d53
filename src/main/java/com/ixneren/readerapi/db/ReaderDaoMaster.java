/*
 * Defines the greenDAO schema of six entity tables. It has static create and drop helpers and an
 * open helper that builds every table on first open and walks older versions forward on upgrade.
 * The master registers each DAO class in daoConfigMap, and every session it creates is built from
 * that map and the same database handle.
 */
package com.ixneren.readerapi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class ReaderDaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a lower stored version
     * calls onUpgrade with that old value.
     */
    public static final int DB_VERSION = 4;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ShelfBookDao.createTable(db, ifNotExists);
        CrashLogDao.createTable(db, ifNotExists);
        LogItemDao.createTable(db, ifNotExists);
        ShelfBookGroupDao.createTable(db, ifNotExists);
        DownloadItemDao.createTable(db, ifNotExists);
        ChapterDownloadTaskDao.createTable(db, ifNotExists);
    }

    /**
     * ifExists true lets this run when some tables were never created, as migrate needs for
     * databases from older versions.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ShelfBookDao.dropTable(db, ifExists);
        CrashLogDao.dropTable(db, ifExists);
        LogItemDao.dropTable(db, ifExists);

        ShelfBookGroupDao.dropTable(db, ifExists);
        DownloadItemDao.dropTable(db, ifExists);
        ChapterDownloadTaskDao.dropTable(db, ifExists);
    }

    /**
     * onCreate uses IF NOT EXISTS, so tables that already exist are kept with their rows.
     */
    public static abstract class DaoOpenHelper extends SQLiteOpenHelper {

        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + DB_VERSION);
            createAllTables(db, true);
        }
    }

    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // each case falls through so every later step runs as well
            switch (oldVersion) {
                // From version 1, migrate already drops and recreates every table, so the IF NOT
                // EXISTS creates here and in case 3 leave those tables as they are. Any oldVersion
                // other than 1, 2 or 3 runs no step.
                case 1:
                    MigrationHelper.getInstance().migrate(db, ShelfBookDao.class);
                    ShelfBookGroupDao.createTable(db, true);
                case 2:
                    // Reached from version 1 or 2: the log table is rebuilt keeping the columns it
                    // shares with the current mapping; case 3 then only creates the two download
                    // tables.
                    MigrationHelper.getInstance().migrateLogItem(db);
                case 3:
                    DownloadItemDao.createTable(db, true);
                    ChapterDownloadTaskDao.createTable(db, true);
                    break;

            }
        }


    }

    /**
     * Each registration stores a DaoConfig for that DAO in daoConfigMap, which every session
     * clones in its constructor.
     */
    public ReaderDaoMaster(SQLiteDatabase db) {
        super(db, DB_VERSION);
        registerDaoClass(ShelfBookDao.class);
        registerDaoClass(CrashLogDao.class);
        registerDaoClass(LogItemDao.class);
        registerDaoClass(ShelfBookGroupDao.class);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(ChapterDownloadTaskDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }

    /**
     * The default session uses IdentityScopeType.Session, caching entities for the session's
     * lifetime.
     */
    public ReaderDaoSession newDaoSession() {
        return new ReaderDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ReaderDaoSession newDaoSession(IdentityScopeType type) {
        return new ReaderDaoSession(db, type, daoConfigMap);
    }

}
