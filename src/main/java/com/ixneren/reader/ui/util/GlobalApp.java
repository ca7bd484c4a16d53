/*
 * Application singleton for the reader. onCreate installs the crash handler, restores the shelf
 * flag, publishes the instance through a static field, then sets up URL handling, log reporting in
 * the main process only, Universal Image Loader and several display-option presets. It also owns
 * one activity stack shared by the push, add, remove and finish methods, a database master and
 * session opened lazily into static fields, a static group-to-items map, and a cached object list.
 * Battery levels from the reading engine reach a ReaderApplicationWindow once init has created
 * one.
 */
package com.ixneren.reader.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blossom.reader.R;
import com.ixneren.reader.util.AppStartup;
import com.ixneren.readerapi.content.ContentPaths;
import com.ixneren.readerapi.db.ReaderDaoMaster;
import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

public class GlobalApp extends ZLAndroidApplication {
    /**
     * Set from onCreate; because it is static, code without a context can reach the application
     * through getInstance.
     */
    private static GlobalApp instance = null;
    private static ReaderDaoMaster databaseHelper;
    private static ReaderDaoSession readerDatabase;

    /**
     * Mirrors the stored hasOperatedShelf preference; setEnabled writes both this field and the
     * preference.
     */
    private boolean isEnabled = false;

    // 图片加载引擎参数设置
    private DisplayImageOptions defaultImageOptions;
    private DisplayImageOptions roundedImageOptions;
    private DisplayImageOptions earnImageOptions;

    /**
     * Pushes with no duplicate check, unlike addActivity, so an activity can sit in the stack
     * twice; removeActivity drops only its first occurrence.
     */
    public void pushActivity(Activity activity) {
        mActivityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        if (mActivityStack.contains(activity))
            mActivityStack.remove(activity);
    }

    public DisplayImageOptions getEarnImageOptions() {
        return earnImageOptions;
    }

    private DisplayImageOptions shelfImageOptions;
    private ReaderApplicationWindow batteryNotifier;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("ZX-", "GlobalApp onCreate ");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // mSspu was created by BaseApplication.onCreate inside super.onCreate, so it is ready to
        // use here.
        isEnabled = mSspu.hasOperatedShelf();
        setInstance(this);

        ExpiredDateUtil.initSaveTime(getApplicationContext());
        AppStartup.init();

        // getCnid and getApplicationName return values that init already filled during
        // super.onCreate.
        com.ixneren.readerapi.network.UrlManager.init(this, getCnid(), getApplicationName());

        // Application.onCreate runs once in every process of the app, so the current process name
        // is compared with the package name to find the main process.
        final String curProcessName = AndroidUtils.getCurrentProcessName(this);
        String packageName = getPackageName();
        LogUtils.d("ZX-", "GlobalApp onCreate curProcessName "  + curProcessName);
        // 只在主进程中初始化日志上报
        if(!TextUtils.isEmpty(curProcessName) && packageName.equals(curProcessName)) {
            LogReporter.getInstance().init(this);
        }

        // Three loader threads below normal priority; a last-in-first-out queue, so the most
        // recently requested images load first; MD5-named files in an unbounded disk cache under
        // ContentPaths.imageCacheDir; and a weakly referenced memory cache. ImageLoader has to be
        // initialised this way before any image is displayed with it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory().diskCache(new UnlimitedDiscCache(new File(ContentPaths.imageCacheDir))).threadPoolSize(3).discCacheFileCount(100).memoryCache(new WeakMemoryCache()).build();

        ImageLoader.getInstance().init(config);
        // 设置默认参数
        defaultImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_book_bg_small).showImageForEmptyUri(R.drawable.default_book_bg_small).showImageOnFail(R.drawable.default_book_bg_small).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

        // Same settings as the default options, but with the empty shelf-group image as the
        // placeholder.
        shelfImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shelf_empty_group_bg).showImageForEmptyUri(R.drawable.shelf_empty_group_bg).showImageOnFail(R.drawable.shelf_empty_group_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

        // The rounded presets skip the memory cache and decode at reduced sample size in RGB_565,
        // using less memory at the cost of colour depth; corners get an 8-pixel radius.
        roundedImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_book_bg_small).showImageForEmptyUri(R.drawable.default_book_bg_small).showImageOnFail(R.drawable.default_book_bg_small).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(8)).build();

        // Identical to the rounded options except for the earn placeholder image.
        earnImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.earn_default_bg).showImageForEmptyUri(R.drawable.earn_default_bg).showImageOnFail(R.drawable.earn_default_bg).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(8)).build();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        mSspu.setOperatedShelf(this.isEnabled);
    }


    public static void setInstance(GlobalApp instance) {
        GlobalApp.instance = instance;
    }

    /**
     * Normally returns the object that onCreate stored through setInstance.
     */
    public static GlobalApp getInstance() {
        if (instance == null)
            instance = new GlobalApp();
        return instance;
    }

    public DisplayImageOptions getDefaultImageOptions() {
        return defaultImageOptions;
    }

    public DisplayImageOptions getRoundedImageOptions() {
        return roundedImageOptions;
    }

    public DisplayImageOptions getShelfImageOptions() {
        return shelfImageOptions;
    }

    @Override
    public void init(ZLApplication root) {
        // Called by the reading library with its root application; until this call,
        // setBatteryLevel drops every update.
        batteryNotifier = new ReaderApplicationWindow(root);
    }

    @Override
    public void setBatteryLevel(int percent) {
        if (batteryNotifier != null) {
            batteryNotifier.setBatteryLevel(percent);
        }
    }

    /**
     * Below API 19 the agent string is read from a temporary WebView; from 19 on, the static
     * WebSettings call is used and no view is created.
     */
    @TargetApi(17)
    public static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT < 19) {
            WebView webviewTemp = new WebView(getInstance());
            userAgent = webviewTemp.getSettings().getUserAgentString();
        } else {
            userAgent = WebSettings.getDefaultUserAgent(getInstance());
        }
        return userAgent;
    }

    private Stack<Activity> mActivityStack = new Stack<Activity>();

    /**
     * Pops from the top, so activities are finished newest first until the stack is empty.
     */
    public void finishActivityStack() {
        while (!mActivityStack.isEmpty()) {
            mActivityStack.pop().finish();
        }
    }

    /**
     * Opens the writable "freebook_comm.db" on the first call and reuses it afterwards; only that
     * first call's context is used.
     */
    public static ReaderDaoMaster getDatabaseHelper(Context context) {
        if (databaseHelper == null) {
            ReaderDaoMaster.DaoOpenHelper openHelper = new ReaderDaoMaster.DevOpenHelper(context, "freebook_comm.db", null);
            databaseHelper = new ReaderDaoMaster(openHelper.getWritableDatabase());
        }
        return databaseHelper;
    }

    /**
     * Builds one session from the master on the first call; later calls return that same session
     * whatever context they pass.
     */
    public static ReaderDaoSession getReaderDatabase(Context context) {
        if (readerDatabase == null) {
            if (databaseHelper == null) {
                databaseHelper = getDatabaseHelper(context);
            }
            readerDatabase = databaseHelper.newDaoSession();
        }
        return readerDatabase;
    }

    /**
     * Adds to the one activity stack that removeActivity, finishActivityStack and
     * finishActivityList work on; an activity already in it is not added twice.
     */
    public void addActivity(Activity activity) {
        if (!mActivityStack.contains(activity))
            mActivityStack.push(activity);
    }

    /**
     * Finishes the given activity and drops it from the stack. Other contexts are ignored.
     */
    public void finishActivity(Context context) {
        if (context instanceof Activity) {
            removeActivity((Activity) context);
            ((Activity) context).finish();
        }
    }

    /**
     * The stack is cleared in finally, so it empties even if a finish() call throws.
     */
    public void finishActivityList() {
        try {
            for (Activity activity : mActivityStack) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mActivityStack.clear();
        }

    }

    public void applyEnterExitAnimation(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_myself);
        }
    }

    public static String sharedAppPath;

    /**
     * Static and shared by all callers; putAll replaces, rather than merges, the item list of a
     * group key that already exists.
     */
    private static Map<String, List<String>> itemGroups = new HashMap<>();

    /**
     * 加入多个组和组对应的item
     */
    public void addItemGroups(Map<String, List<String>> groupItems) {
        if (groupItems != null) {
            itemGroups.putAll(groupItems);
        }
    }

    /**
     * 判断group包含item
     */
    public boolean containsItem(String group, String item) {
        // An unknown group gives false instead of throwing.
        List<String> items = itemGroups.get(group);
        return items != null ? items.contains(item) : false;
    }

    public boolean hasGroup(String group) {
        if (itemGroups == null)
            itemGroups = new HashMap<>();
        return itemGroups.containsKey(group);
    }

    /**
     * Stays null until the first setCachedList call, so getCachedList can return null.
     */
    private List<Object> cachedList = null;

    /**
     * A null argument still creates the empty list but leaves its contents alone; a non-null list
     * is copied in and replaces all earlier contents.
     */
    public void setCachedList(List<Object> list) {
        if (cachedList == null)
            cachedList = new ArrayList<Object>();
        if (list != null) {
            cachedList.clear();
            cachedList.addAll(list);
        }
    }

    public List<Object> getCachedList() {
        return cachedList;
    }
}
