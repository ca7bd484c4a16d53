/*
 * Touch listener that dismisses its dialog on any touch event and returns false, so the touched
 * view still gets the event.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

final class ChapterEndTouchListener implements View.OnTouchListener {
    final Dialog dialog;
    ChapterEndTouchListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return false;
    }
}
