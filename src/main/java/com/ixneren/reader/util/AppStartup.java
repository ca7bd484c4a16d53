package com.ixneren.reader.util;

import com.ixneren.readerapi.utils.LogUtils;

/**
 * Start-up step that GlobalApp.onCreate runs after the first-use time is saved and before the
 * URLs are set up. Its one caller tells nothing more of its work, so it only logs the start.
 */
public final class AppStartup {

    public static void init() {
        LogUtils.d("AppStartup", "app startup init");
    }
}
