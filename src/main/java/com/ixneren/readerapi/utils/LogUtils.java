package com.ixneren.readerapi.utils;

import android.util.Log;

/**
 * Log facade. The first argument is either a tag string or the object (or class) whose simple
 * name becomes the tag. Only errors are written while isDebug is false.
 */
public class LogUtils {
    /**
     * The one debug flag, set at start-up from the manifest's IS_DEBUG meta-data.
     */
    public static boolean isDebug = false;

    private static String tag(Object owner) {
        if (owner instanceof String) {
            return (String) owner;
        }
        if (owner instanceof Class) {
            return ((Class<?>) owner).getSimpleName();
        }
        return owner == null ? "null" : owner.getClass().getSimpleName();
    }

    public static void verbose(Object owner, String msg) {
        if (isDebug) Log.v(tag(owner), String.valueOf(msg));
    }

    public static void d(Object owner, String msg) {
        if (isDebug) Log.d(tag(owner), String.valueOf(msg));
    }

    public static void debug(Object owner, String msg) {
        d(owner, msg);
    }

    public static void debugFor(Object owner, String msg) {
        d(owner, msg);
    }

    public static void log(Object owner, String msg) {
        d(owner, msg);
    }

    public static void print(Object owner, String msg) {
        d(owner, msg);
    }

    public static void i(Object owner, String msg) {
        if (isDebug) Log.i(tag(owner), String.valueOf(msg));
    }

    public static void info(Object owner, String msg) {
        i(owner, msg);
    }

    public static void logInfo(Object owner, String msg) {
        i(owner, msg);
    }

    public static void logSdkId(Object owner, String sdkId) {
        i(owner, "sdkId:" + sdkId);
    }

    public static void error(Object owner, String msg) {
        Log.e(tag(owner), String.valueOf(msg));
    }
}
