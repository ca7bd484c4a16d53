package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in one preferences file: the login identity, shelf and earn-task flags,
 * red-dot and ad timestamps, reading time, plus plain typed values under the callers' own keys.
 */
public class SystemSettingSharedPreferencesUtils {
    private static final String PREFS_NAME = "system_settings";

    private static final String KEY_LOGIN_USER_ID = "login_user_id";
    private static final String KEY_LOGIN_USER_NAME = "login_user_name";
    private static final String KEY_OPERATED_SHELF = "operated_shelf";
    private static final String KEY_EARN_TASK_FLAG = "earn_task_flag";
    private static final String KEY_DAILY_LOGIN_FLAG = "daily_login_flag";
    private static final String KEY_CURRENT_BOOK_ID = "current_book_id";
    private static final String KEY_READ_TIME = "read_time_";
    private static final String KEY_READ_START_TIME = "read_start_time";
    private static final String KEY_LAST_DATE = "red_dot_last_date";
    private static final String KEY_RED_DOT = "red_dot_";
    private static final String KEY_GIFT_GUIDE_DATE = "gift_guide_date";
    private static final String KEY_SHOW_GUIDE_MASK = "show_guide_mask";
    private static final String KEY_AD_LAST_SHOW_TIME = "ad_last_show_time_";

    private final SharedPreferences prefs;

    public SystemSettingSharedPreferencesUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBooleanDefaultTrue(String key) {
        return getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getLoginUserId() {
        return prefs.getInt(KEY_LOGIN_USER_ID, 0);
    }

    public void setLoginUserId(int uid) {
        prefs.edit().putInt(KEY_LOGIN_USER_ID, uid).apply();
    }

    public String getLoginUserName() {
        return prefs.getString(KEY_LOGIN_USER_NAME, "");
    }

    public void setLoginUserName(String userName) {
        prefs.edit().putString(KEY_LOGIN_USER_NAME, userName).apply();
    }

    public boolean hasOperatedShelf() {
        return prefs.getBoolean(KEY_OPERATED_SHELF, false);
    }

    public void setOperatedShelf(boolean operated) {
        prefs.edit().putBoolean(KEY_OPERATED_SHELF, operated).apply();
    }

    /** 是否开启赚取阅币任务，默认开启 */
    public boolean isEarnTaskFlag() {
        return prefs.getBoolean(KEY_EARN_TASK_FLAG, true);
    }

    public void setEarnTaskFlag(boolean enabled) {
        prefs.edit().putBoolean(KEY_EARN_TASK_FLAG, enabled).apply();
    }

    public void setDailyLoginFlag(boolean flag) {
        prefs.edit().putBoolean(KEY_DAILY_LOGIN_FLAG, flag).apply();
    }

    public String getCurrentBookId() {
        return prefs.getString(KEY_CURRENT_BOOK_ID, "");
    }

    /** 书籍的阅读时长，没有记录时为 -1 */
    public int getReadTime(String bookId) {
        return prefs.getInt(KEY_READ_TIME + bookId, -1);
    }

    public void setReadTime(String bookId, int readTime) {
        prefs.edit().putInt(KEY_READ_TIME + bookId, readTime).apply();
    }

    public void saveReadStartTime(long time) {
        prefs.edit().putLong(KEY_READ_START_TIME, time).apply();
    }

    /** 红点消息的最后日期 (yyyy-MM-dd) */
    public String getLastDate() {
        return prefs.getString(KEY_LAST_DATE, "");
    }

    public void setLastDate(String date) {
        prefs.edit().putString(KEY_LAST_DATE, date).apply();
    }

    public void saveRedDot(String date, int count) {
        prefs.edit().putInt(KEY_RED_DOT + date, count).apply();
    }

    public void setGiftGuideDate(String date) {
        prefs.edit().putString(KEY_GIFT_GUIDE_DATE, date).apply();
    }

    public void setShowGuideMask(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_GUIDE_MASK, show).apply();
    }

    /** 广告上次展示的时间，从未展示时为 0 */
    public long getLastShowTime(String advId) {
        return prefs.getLong(KEY_AD_LAST_SHOW_TIME + advId, 0);
    }

    public void setLastShowTime(String advId, long time) {
        prefs.edit().putLong(KEY_AD_LAST_SHOW_TIME + advId, time).apply();
    }
}
