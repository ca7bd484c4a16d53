/*
 * Collects reading logs, crash logs and ad-task records and uploads them in the background through
 * two single-thread workers. Callers hand entities to sendLog or sendCrashLog, which queue them on
 * saveQueue. SaveRunnable stores log and crash rows in the database, or keeps ad-task records in
 * memory, then puts a string marker on postQueue. PostRunnable reads each marker and calls the
 * matching post method here, and successful posts delete what they sent. init must run once before
 * any send or post call, because it creates the queues, database session and settings those calls
 * use.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.readerapi.db.CrashLogDao;
import com.ixneren.readerapi.db.LogItemDao;
import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.entity.CrashLog;
import com.ixneren.readerapi.entity.EarnTaskLog;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.NetErrorException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.ItemQueue;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {
    static final String TAG = LogReporter.class.getSimpleName();
    public static final String FLAG_ZERO = "0";
    public static final String FLAG_ONE = "1";
    private static final int BATCH_SIZE = 10;
    private static final String CRASH_PREFIX = "Crash:";
    private static final String ACTION_PREFIX = "Action:";
    private static final String ACTION_NOW_PREFIX = "ActionNow:";
    private static final String ACTION_ADS_PREFIX = "ActionADS:";

    private static LogReporter instance;
    /**
     * Read by both worker loops, which keep taking work for as long as it is true.
     */
    boolean running = false;
    ReaderDaoSession daoSession;
    /**
     * Holds only marker strings, not data; the marker prefix picks which post method runs, and the
     * rows themselves stay in the database.
     */
    BlockingQueue<String> postQueue;
    /**
     * Holds CrashLog, LogItem and EarnTaskLog objects waiting for the save thread.
     */
    BlockingQueue<Object> saveQueue;
    private Context appContext;
    private ExecutorService saveExecutor;
    private ExecutorService postExecutor;
    private boolean initialized;
    /** 获取设置，是否开启赚取阅币任务 */
    private SystemSettingSharedPreferencesUtils systemSettings;
    /**
     * Gates creating and posting ad-task records; a server reply in postAdsItems or
     * loadUpdateSetting changes it.
     */
    private boolean updateEnabled = true;
    /**
     * Filled by the save thread and drained by the post thread, so ad-task records live only in
     * memory and are never written to the database here.
     */
    ItemQueue<EarnTaskLog> earnTaskQueue = new ItemQueue<>();
    private GlobalApp app = GlobalApp.getInstance();
    private Runnable saveRunnable = new SaveRunnable(this);

    private Runnable postRunnable = new PostRunnable(this);

    private LogReporter() {
    }

    public static synchronized LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    /**
     * Only the first call does anything; later calls return without change because initialized
     * stays true.
     */
    public void init(Context context) {
        if (!initialized) {
            appContext = context.getApplicationContext();
            daoSession = GlobalApp.getReaderDatabase(appContext);
            running = true;
            // Capacity 10: once full, offer returns false and the item is dropped instead of
            // blocking the caller.
            saveQueue = new ArrayBlockingQueue<>(10);
            saveExecutor = Executors.newSingleThreadExecutor(new SaveThreadFactory(this));
            saveExecutor.execute(saveRunnable);
            // Capacity 30 for markers; when it is full, extra markers are dropped the same way.
            postQueue = new ArrayBlockingQueue<>(30);
            postExecutor = Executors.newSingleThreadExecutor(new PostThreadFactory(this));
            postExecutor.execute(postRunnable);
            // One second after start-up, on the main thread, queues a crash marker and an action
            // marker so that rows left from earlier runs are uploaded.
            new Handler(Looper.getMainLooper()).postDelayed(new StartupLogRunnable(this), 1000);
            systemSettings = new SystemSettingSharedPreferencesUtils(appContext);
            initialized = true;
        }
    }

    final void offerCrashMarker() {
        postQueue.offer(CRASH_PREFIX + System.currentTimeMillis());
    }

    final void offerAdsMarker() {
        postQueue.offer(ACTION_ADS_PREFIX + System.currentTimeMillis());
    }

    final void offerNormalAction() {
        offerAction(false);
    }

    /**
     * With now true the result is "Action:<millis>ActionNow:": the flag is appended after the
     * timestamp, so it still starts with "Action:" and PostRunnable detects it with endsWith.
     */
    private void offerAction(boolean now) {
        String marker = ACTION_PREFIX + System.currentTimeMillis();
        if (now) {
            marker += ACTION_NOW_PREFIX;
        }
        postQueue.offer(marker);
    }

    boolean isCrashLog(String marker) {
        return marker != null && marker.startsWith(CRASH_PREFIX);
    }

    boolean isAdsLog(String marker) {
        return marker != null && marker.startsWith(ACTION_ADS_PREFIX);
    }

    /**
     * "ActionADS:" does not match here, because its seventh character is 'A' where "Action:" has
     * ':'.
     */
    final boolean isActionLog(String marker) {
        return marker != null && marker.startsWith(ACTION_PREFIX);
    }

    public void sendActionNow() {
        offerAction(true);
    }

    /**
     * Stamps the upload time, app version, user id, channel and subscriber id onto the item before
     * it is queued, so the save thread stores a complete row.
     */
    public void sendLog(LogItem logItem) {
        if (logItem != null) {
            LogUtils.debug(TAG, "sendLog item pft:" + logItem.getPft() + ", pfp:" + logItem.getPfp() + ",ext:" + logItem.getExt());
            logItem.setUploaddate(System.currentTimeMillis() + "");
            logItem.setVersion(app.getVersionName());
            logItem.setUid(Integer.toString(app.getUserId()));
            logItem.setCnid(app.getCnid());
            logItem.setImsi(AndroidUtils.getSubscriberId(app));
            saveQueue.offer(logItem);
            // When ad tasks are enabled, a did starting with "GG" and a pfp starting with "1-"
            // also queue an EarnTaskLog with ad type 1 and etype 0 for the same user.
            if (updateEnabled && logItem != null && logItem.getDid() != null &&
                    logItem.getDid().startsWith("GG") && logItem.getPfp() != null &&
                    logItem.getPfp().startsWith("1-")) {
                EarnTaskLog earnTaskLog = new EarnTaskLog();
                earnTaskLog.setAdType(1);
                earnTaskLog.setAdvertNo(logItem.getDid());
                earnTaskLog.setEtype(0);
                earnTaskLog.setUid(app.getUserId());
                saveQueue.offer(earnTaskLog);
            }
        }
    }

    public void sendCrashLog(CrashLog crashLog) {
        // Crash logs are ignored entirely in debug mode.
        if (crashLog != null && !LogUtils.isDebug) {
            crashLog.setUploaddate(System.currentTimeMillis() + "");
            crashLog.setVersion(UrlManager.getVersionName());
            saveQueue.offer(crashLog);
        }
    }

    /**
     * Sends only full batches of 10 unless force is set. After each successful post it deletes the
     * batch and queues another action marker, so a backlog drains batch by batch: with 23 rows, it
     * posts 10, then 10, and the last 3 wait for a forced call or for 7 more rows.
     */
    void postLogItems(boolean force) {
        LogItemDao logItemDao = daoSession.getLogItemDao();
        LogUtils.info(TAG, "postLogItems");
        List<LogItem> logItems = null;
        boolean isOnline = AndroidUtils.isOnline(appContext);
        // When offline, nothing is loaded and the rows stay in the database for a later marker.
        if (isOnline) {
            logItems = logItemDao.loadBatch(BATCH_SIZE);
            try {
                if (logItems != null && !logItems.isEmpty() && (logItems.size() == BATCH_SIZE || force)) {
                    boolean result = new ContentService(GlobalApp.getInstance()).postLogItems(logItems);
                    if (result) {
                        logItemDao.deleteInTx(logItems);
                        offerNormalAction();
                    }
                }
            } catch (NetErrorException e) {
                e.printStackTrace();
            } catch (ErrorMsgException e) {
                e.printStackTrace();
            } finally {
                if (logItems != null) {
                    logItems.clear();
                }
            }
        }

    }

    /**
     * 上传广告数据
     */
    final void postAdsItems() {
        LogUtils.info(TAG, "postLogItems");
        boolean isOnLine = AndroidUtils.isOnline(appContext);
        if (isOnLine) {
            EarnTaskLog earnTaskLog = null;
            try {
                if (earnTaskQueue == null) {
                    return;
                }
                if (earnTaskQueue.isEmpty()) {
                    return;
                }
                // While ad tasks are disabled, queued records stay where they are, untouched.
                if (!updateEnabled) {       // 如果是不赚阅币任务设置
                    return;
                }

                earnTaskLog = earnTaskQueue.remove(0);

                String jsonObjectResult = new ContentService(GlobalApp.getInstance()).postEarnTaskLog(earnTaskLog);
                if (!TextUtils.isEmpty(jsonObjectResult)) {
                    LogUtils.debug(this, ">>>>>postAdsItems json = " + jsonObjectResult);
                    JSONObject jsonObject = new JSONObject(jsonObjectResult);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        earnTaskLog = null;       // 上报成功，不再放回队列
                        int isupdate = jsonObject.optInt("isupdate");
                        updateEnabled = true;
                        // isupdate 1 keeps ad tasks on; any other value, including a missing field
                        // read as 0, turns them off. The choice is saved to the settings so
                        // loadUpdateSetting can restore it.
                        if (isupdate == 1) {      // 是否开启阅币赚取任务
                            updateEnabled = true;
                        } else {
                            updateEnabled = false;
                        }
                        systemSettings.setEarnTaskFlag(updateEnabled);
                    }
                    LogUtils.debug(this, "devuser >>>>>>>>>>post Ads Task Earn sucess " + jsonObjectResult);
                }
            } catch (NetErrorException e) {
                e.printStackTrace();
            } catch (ErrorMsgException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (earnTaskLog != null) {
                    earnTaskQueue.add(earnTaskLog);
                }
            }
        }
    }

    /**
     * 上传crash信息
     */
    final void postCrashItems() {
        CrashLogDao crashLogDao = daoSession.getCrashLogDao();
        boolean isOnline = AndroidUtils.isOnline(appContext);
        // When offline or in debug mode, it returns before loading, so the crash rows stay stored.
        if (!isOnline || LogUtils.isDebug) return;
        List<CrashLog> crashLogs = crashLogDao.loadBatch(BATCH_SIZE);
        LogUtils.debug(TAG, "postCrashItems size:" + (crashLogs == null ? 0 : crashLogs.size()));
        try {
            if (crashLogs != null && !crashLogs.isEmpty()) {
                boolean result = new ContentService(GlobalApp.getInstance()).postCrashLogs(crashLogs);
                if (result) {
                    crashLogDao.deleteInTx(crashLogs);
                }
            }
        } catch (NetErrorException e) {
            e.printStackTrace();
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        } finally {
            if (crashLogs != null) {
                crashLogs.clear();
            }
        }

    }


    /**
     * 加载赚取阅币任务设置
     */
    public void loadUpdateSetting() {
        updateEnabled = systemSettings.isEarnTaskFlag();
    }

}
