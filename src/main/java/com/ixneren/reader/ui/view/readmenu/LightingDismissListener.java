package com.ixneren.reader.ui.view.readmenu;

import android.widget.PopupWindow;

/**
 * Clears the highlight and brings the night float back when the lighting popup closes.
 */
class LightingDismissListener implements PopupWindow.OnDismissListener {
    final ReadMenuWidget menuWidget;

    LightingDismissListener(ReadMenuWidget menuWidget1) {
        menuWidget = menuWidget1;
    }

    @Override
    public void onDismiss() {
        menuWidget.resetMenuState();
    }
}
