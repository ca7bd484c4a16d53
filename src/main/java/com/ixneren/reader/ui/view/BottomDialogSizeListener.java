/*
 * Keeps the dialog's night-mode mask the same size as its content frame. On each global layout
 * pass while night mode is applied, it copies the frame's size into the mask's layout params and
 * stores that size on the dialog.
 */
package com.ixneren.reader.ui.view;

import android.view.ViewTreeObserver;

class BottomDialogSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseBottomDialog dialog;

    BottomDialogSizeListener(BaseBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.nightModeApplied) {
            int height = dialog.contentFrame.getHeight();
            int width = dialog.contentFrame.getWidth();
            // Params are reset only when a dimension actually changed.
            if (dialog.maskHeight != height || dialog.maskWidth != width) {
                // For example, with 0x0 stored and a 1080x600 frame, the mask becomes 1080x600 and
                // that size is stored. A later pass at the same size skips this block.
                dialog.maskLayoutParams.width = width;
                dialog.maskLayoutParams.height = height;
                dialog.nightModeMask.setLayoutParams(dialog.maskLayoutParams);
                dialog.maskHeight = height;
                dialog.maskWidth = width;
            }
        }
    }
}
