/*
 * Popup dismiss callback for the settings popup that clears the menu's item selection and brings
 * back the night-mode float.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.PopupWindow;

class SettingsDismissListener implements PopupWindow.OnDismissListener {
    final ReadMenuWidget menuWidget;

    SettingsDismissListener(ReadMenuWidget menuWidget) {
        this.menuWidget = menuWidget;
    }

    @Override
    public void onDismiss() {
        menuWidget.resetMenuState();
    }
}
