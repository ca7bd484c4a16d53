/*
 * Shows messages in one shared toast built from a custom centred layout, reused for every call.
 * Short and long toasts differ only in the duration set just before show.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;

public class ToastUtil {
    private static Toast toast;
    private static TextView toastText;

    /**
     * Uses the application instance as the context, so callers need no Context.
     */
    public static void showToast(String content) {
        showShortToast(GlobalApp.getInstance(), content);
    }

    public static void showLongToast(Context context, String content) {
        showToastInternal(context, content, true);
    }

    public static void showShortToast(Context context, String content) {
        showToastInternal(context, content, false);
    }

    private static void showToastInternal(Context context, String content, boolean isLong) {
        // The toast and its text view are built only on the first call, from that call's context;
        // later calls reuse them whatever context they pass.
        if (toast == null) {
            toast = new Toast(context);
            toastText = (TextView) LayoutInflater.from(context).inflate(R.layout.ygz_center_toast_layout,
                    null);
            toast.setView(toastText);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Because the toast is shared, a new call replaces the text of one that is still showing
        // instead of stacking a second toast.
        toastText.setText(content);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

}
