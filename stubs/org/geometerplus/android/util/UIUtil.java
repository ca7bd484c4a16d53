// Stand-in for the text engine's (FBReader) UIUtil, which is not published anywhere. Plain: shows a
// wait message, runs the action on its own thread, then the post action on the UI thread.
package org.geometerplus.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

public final class UIUtil {
    private UIUtil() {
    }

    private static String getMessage(String key) {
        if ("loadingBook".equals(key)) {
            return "正在加载，请稍候...";
        }
        return "请稍候...";
    }

    public static void runWithMessage(final Activity activity, final String key, final Runnable action,
                                      final Runnable postAction, final boolean minPriority) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog dialog = activity.isFinishing()
                        ? null : ProgressDialog.show(activity, null, getMessage(key), true, false);
                final Thread runner = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            action.run();
                        } finally {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    if (postAction != null) {
                                        postAction.run();
                                    }
                                }
                            });
                        }
                    }
                });
                if (minPriority) {
                    runner.setPriority(Thread.MIN_PRIORITY);
                }
                runner.start();
            }
        });
    }
}
