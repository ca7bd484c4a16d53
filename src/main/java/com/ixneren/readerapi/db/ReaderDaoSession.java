/*
 * Holds one DAO per entity table for a single session. The constructor clones each registered
 * DaoConfig from the master's map and gives the clone its own identity scope of the requested
 * type. It then builds each DAO on its clone and registers it by entity class, so the base
 * session's generic entity calls reach the right DAO. Because every session clones, cached
 * entities are not shared between sessions, and clearIdentityScopes empties only this session's
 * caches.
 */
package com.ixneren.readerapi.db;

import android.database.sqlite.SQLiteDatabase;

import com.ixneren.readerapi.content.ChapterDownloadTask;
import com.ixneren.readerapi.entity.CrashLog;
import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ReaderDaoSession extends AbstractDaoSession {

    /**
     * Clones owned by this session; the DAOs below are built on them.
     */
    private final DaoConfig shelfBookConfig;
    private final DaoConfig crashLogConfig;
    private final DaoConfig logItemConfig;
    private final DaoConfig shelfBookGroupConfig;
    private final DaoConfig downloadItemConfig;
    private final DaoConfig chapterDownloadTaskConfig;

    private final ShelfBookDao shelfBookDao;
    private final CrashLogDao crashLogDao;
    private final LogItemDao logItemDao;
    private final ShelfBookGroupDao shelfBookGroupDao;
    private final DownloadItemDao downloadItemDao;
    private final ChapterDownloadTaskDao chapterDownloadTaskDao;

    public ReaderDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>
            , DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, and the clone call then
        // throws NullPointerException. Cloning before initIdentityScope leaves the master's shared
        // config untouched.
        shelfBookConfig = daoConfigMap.get(ShelfBookDao.class).clone();
        shelfBookConfig.initIdentityScope(type);

        crashLogConfig = daoConfigMap.get(CrashLogDao.class).clone();
        crashLogConfig.initIdentityScope(type);

        logItemConfig = daoConfigMap.get(LogItemDao.class).clone();
        logItemConfig.initIdentityScope(type);

        shelfBookGroupConfig = daoConfigMap.get(ShelfBookGroupDao.class).clone();
        shelfBookGroupConfig.initIdentityScope(type);


        downloadItemConfig = daoConfigMap.get(DownloadItemDao.class).clone();
        downloadItemConfig.initIdentityScope(type);

        chapterDownloadTaskConfig = daoConfigMap.get(ChapterDownloadTaskDao.class).clone();
        chapterDownloadTaskConfig.initIdentityScope(type);

        // Built only after all six configs have their identity scopes, each DAO receiving its own
        // clone and this session.
        shelfBookDao = new ShelfBookDao(shelfBookConfig, this);
        crashLogDao = new CrashLogDao(crashLogConfig, this);
        logItemDao = new LogItemDao(logItemConfig, this);
        shelfBookGroupDao = new ShelfBookGroupDao(shelfBookGroupConfig, this);
        downloadItemDao = new DownloadItemDao(downloadItemConfig, this);
        chapterDownloadTaskDao = new ChapterDownloadTaskDao(chapterDownloadTaskConfig, this);

        // Keyed by entity class, so the base session's insert, load and delete methods find the
        // DAO from the object's class.
        registerDao(ShelfBook.class, shelfBookDao);
        registerDao(CrashLog.class, crashLogDao);
        registerDao(LogItem.class, logItemDao);
        registerDao(ShelfBookGroup.class, shelfBookGroupDao);
        registerDao(DownloadItem.class, downloadItemDao);
        registerDao(ChapterDownloadTask.class, chapterDownloadTaskDao);
    }

    /**
     * Empties every table's entity cache so later loads read rows from the database again; it
     * needs each config to have received a scope from initIdentityScope.
     */
    public void clearIdentityScopes() {
        shelfBookConfig.getIdentityScope().clear();
        crashLogConfig.getIdentityScope().clear();
        logItemConfig.getIdentityScope().clear();
        shelfBookGroupConfig.getIdentityScope().clear();
        downloadItemConfig.getIdentityScope().clear();
        chapterDownloadTaskConfig.getIdentityScope().clear();
    }

    public ShelfBookDao getShelfBookDao() {
        return shelfBookDao;
    }

    public ShelfBookGroupDao getShelfBookGroupDao() {
        return shelfBookGroupDao;
    }

    public CrashLogDao getCrashLogDao() {
        return crashLogDao;
    }

    public LogItemDao getLogItemDao() {
        return logItemDao;
    }

    public DownloadItemDao getDownloadItemDao() {
        return downloadItemDao;
    }

    public ChapterDownloadTaskDao getChapterDownloadTaskDao() {
        return chapterDownloadTaskDao;
    }
}
