// Stand-in for the text engine's (FBReader) ZLAndroidLibrary, which is not published anywhere.
// Plain: holds the reader activity that the reader screen sets, finds the ZLAndroidWidget in its
// layout, and keeps the screen brightness setting.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public final class ZLAndroidLibrary {
    private static ZLAndroidLibrary ourInstance;

    public static synchronized ZLAndroidLibrary Instance() {
        if (ourInstance == null) {
            ourInstance = new ZLAndroidLibrary();
        }
        return ourInstance;
    }

    public final ZLIntegerRangeOption ScreenBrightnessLevelOption =
            new ZLIntegerRangeOption("LookNFeel", "ScreenBrightnessLevel", 0, 100, 0);

    private volatile Activity myActivity;

    public void setActivity(Activity activity) {
        myActivity = activity;
    }

    public Activity getActivity() {
        return myActivity;
    }

    /** The ZLAndroidWidget in the activity's layout, or null. */
    public ZLViewWidget getWidget() {
        final Activity activity = myActivity;
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return findWidget(activity.getWindow().getDecorView());
    }

    private static ZLAndroidWidget findWidget(View view) {
        if (view instanceof ZLAndroidWidget) {
            return (ZLAndroidWidget) view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final ZLAndroidWidget widget = findWidget(group.getChildAt(i));
                if (widget != null) {
                    return widget;
                }
            }
        }
        return null;
    }

    public void finish() {
        final Activity activity = myActivity;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
