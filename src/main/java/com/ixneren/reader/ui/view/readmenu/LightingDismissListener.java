/*
 * Popup dismiss callback for the lighting popup that clears the menu's item selection and brings
 * back the night-mode float.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.PopupWindow;

class LightingDismissListener implements PopupWindow.OnDismissListener {
    final ReadMenuWidget menuWidget;

    LightingDismissListener(ReadMenuWidget menuWidget) {
        this.menuWidget = menuWidget;
    }

    @Override
    public void onDismiss() {
        menuWidget.resetMenuState();
    }
}
