/*
 * Keeps one timestamp in system-setting preferences under ExpiredDateUtil_save_time that only
 * moves forward. Both methods replace it with the current time when the stored value is older.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;

public final class ExpiredDateUtil {

    /**
     * 初始化保存起始使用时间. 以本地时间初始化
     */
    public static void initSaveTime(Context context) {
        SystemSettingSharedPreferencesUtils sp = new SystemSettingSharedPreferencesUtils(
                context);
        // -1 stands for nothing stored, so the first call always writes the current time.
        long lastSaveTime = sp.getLong("ExpiredDateUtil_save_time", -1);
        if (lastSaveTime < System.currentTimeMillis()) {
            sp.putLong("ExpiredDateUtil_save_time",
                    System.currentTimeMillis());
        }
    }

    /**
     * 获取保存的时间，不晚于当前时间时更新为当前时间
     */
    public static long getSaveTime(Context context) {
        long sysTime = System.currentTimeMillis();
        SystemSettingSharedPreferencesUtils sp = new SystemSettingSharedPreferencesUtils(
                context);
        long lastSaveTime = sp.getLong("ExpiredDateUtil_save_time", -1);
        // An equal value is rewritten too. For example, stored 1500 at now 1500 rewrites 1500,
        // while stored 2000 at now 1500 is kept and returned, so a clock set back never lowers the
        // value.
        if (lastSaveTime <= sysTime) {
            sp.putLong("ExpiredDateUtil_save_time", sysTime);
            lastSaveTime = sysTime;
        }
        return lastSaveTime;
    }
}
