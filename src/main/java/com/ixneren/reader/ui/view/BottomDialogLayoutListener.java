/*
 * On each global layout pass, and only while night mode is applied to the dialog, resizes the
 * night-mode mask to the content frame's current size. The size it applied is stored in the
 * dialog's maskHeight and maskWidth, which the next pass compares against. When night mode is off,
 * the pass does nothing.
 */
package com.ixneren.reader.ui.view;

import android.view.ViewTreeObserver;

class BottomDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseBottomDialog dialog;

    BottomDialogLayoutListener(BaseBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.nightModeApplied) {
            // Read during a layout pass, so a frame that grows from 600 to 800 px tall gets an 800
            // px mask.
            int height = dialog.contentFrame.getHeight();
            int width = dialog.contentFrame.getWidth();
            // Comparing with the last size avoids calling setLayoutParams on every pass, since
            // each call requests another layout.
            if (dialog.maskHeight != height || dialog.maskWidth != width) {
                dialog.maskLayoutParams.width = width;
                dialog.maskLayoutParams.height = height;
                dialog.nightModeMask.setLayoutParams(dialog.maskLayoutParams);
                dialog.maskHeight = height;
                dialog.maskWidth = width;
            }
        }
    }
}
