/*
 * Application base that reads package and manifest meta-data into fields at startup, and re-reads
 * them whenever a getter finds its field still unset. It also caches the screen size. It keeps the
 * logged-in user id and name both in memory and in SystemSettingSharedPreferencesUtils, falling
 * back to the stored values when memory holds none. onCreate must create mSspu before any user
 * getter or setter is called.
 */
package com.ixneren.reader.ui.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixneren.readerapi.utils.LogUtils;

public class BaseApplication extends MultiDexApplication {
    private int mScreenWidth;
    private int mScreenHeight;

    protected SystemSettingSharedPreferencesUtils mSspu;
    private String mCnid;
    private String mVersionName;
    private String mApplicationName;
    private String mSvnCode;
    /**
     * -1 marks a version code that has not been read yet; getVersionCode calls init while the
     * field still holds it.
     */
    private int mVersionCode = -1;
    private int mUserId;
    private String mUserName;
    private String mUmengChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        // mSspu is created before init and before onCreate returns, so subclasses can use it right
        // after calling super.onCreate.
        mSspu = new SystemSettingSharedPreferencesUtils(this);
        init();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Version name and code come from PackageInfo; channel id, svn code, Umeng channel and debug
     * flag come from the manifest meta-data, and those four keep their old values when there is no
     * meta-data bundle. Because String.valueOf is used, a missing key becomes the text "null",
     * which is not empty, so the getters below do not retry for it.
     */
    public void init() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            mVersionName = info.versionName;
            mVersionCode = info.versionCode;
            ApplicationInfo appInfo = manager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mApplicationName = getPackageName();
            if (appInfo != null && appInfo.metaData != null) {
                mCnid = String.valueOf(appInfo.metaData.get("APP_CNID"));
                mSvnCode = String.valueOf(appInfo.metaData.get("SVN").toString());
                mUmengChannel = String.valueOf(appInfo.metaData.getString("UMENG_CHANNEL"));
                // Sets a process-wide static, so the debug flag for all LogUtils callers follows
                // the manifest value.
                LogUtils.isDebug = appInfo.metaData.getBoolean("IS_DEBUG");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up, so this exception is unchecked and ends
            // startup.
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
    }

    /**
     * Each meta-data getter calls init again while its field is empty, so a value that is still
     * empty is re-read on every call.
     */
    public String getCnid() {
        if (TextUtils.isEmpty(mCnid)) {
            init();
        }
        return mCnid;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(mVersionName)) {
            init();
        }
        return mVersionName;
    }

    public String getApplicationName() {
        if (TextUtils.isEmpty(mApplicationName)) {
            init();
        }
        return mApplicationName;
    }

    public String getSvnCode() {
        if (TextUtils.isEmpty(mSvnCode)) {
            init();
        }
        return mSvnCode;
    }

    public String getUmengChannel() {
        if (TextUtils.isEmpty(mUmengChannel)) {
            init();
        }
        return mUmengChannel;
    }

    public int getVersionCode() {
        if (mVersionCode == -1) {
            init();
        }
        return mVersionCode;
    }

    /**
     * Zero means the field was never filled; onCreate normally fills it, and this covers any call
     * made before that.
     */
    public int getScreenWidth() {
        if (mScreenWidth == 0) {
            mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        return mScreenWidth;
    }

    public int getScreenHeight() {
        if (mScreenHeight == 0) {
            mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        return mScreenHeight;
    }

    /**
     * Only positive ids are stored in preferences; zero or a negative id changes just the
     * in-memory value.
     */
    public void setUserId(int uid) {
        mUserId = uid;
        if (mUserId > 0) {
            mSspu.setLoginUserId(mUserId);
        }
    }

    public void setUserName(String userName) {
        mUserName = userName;
        if (!TextUtils.isEmpty(mUserName)) {
            mSspu.setLoginUserName(userName);
        }
    }

    /**
     * The in-memory id wins when it is nonzero; otherwise the stored id is used, and a stored 0 is
     * reported as -1. For example, with nothing stored this returns -1, after setUserId(42) it
     * returns 42, and a negative in-memory id is returned as it is.
     */
    public int getUserId() {
        int uid = 0;
        if (mUserId == 0) {
            uid = mSspu.getLoginUserId();
            if (uid == 0)
                uid = -1;
        } else {
            uid = mUserId;
        }
        return uid;
    }

    /**
     * An empty in-memory name falls back to the stored one; setUserName stores only nonempty
     * names, so the two stay consistent.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(mUserName)) {
            return mSspu.getLoginUserName();
        } else {
            return this.mUserName;
        }
    }
}
