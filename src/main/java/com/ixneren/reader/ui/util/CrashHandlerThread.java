package com.ixneren.reader.ui.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user about the crash. The crashed thread cannot show anything, so this thread
 * prepares its own looper for the toast while CrashHandler waits before closing the activities.
 */
class CrashHandlerThread extends Thread {
    final CrashHandler handler;

    CrashHandlerThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
