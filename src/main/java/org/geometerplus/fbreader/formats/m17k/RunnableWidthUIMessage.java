package org.geometerplus.fbreader.formats.m17k;

import android.app.Activity;
import android.widget.Toast;

/**
 * A task run under a wait message (UIUtil.runWithMessage) off the UI thread, which can still show
 * a toast on its activity.
 */
public abstract class RunnableWidthUIMessage implements Runnable {
    private final Activity activity;

    public RunnableWidthUIMessage(Activity activity) {
        this.activity = activity;
    }

    protected void showToastMessageOnUiThread(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
