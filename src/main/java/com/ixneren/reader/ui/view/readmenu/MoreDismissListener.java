/*
 * When the more-menu popup closes, starts the more button's closing animation on the owning menu
 * widget.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.PopupWindow;

class MoreDismissListener implements PopupWindow.OnDismissListener {
    final ReadMenuWidget menuWidget;
    MoreDismissListener(ReadMenuWidget menuWidget) {
        this.menuWidget = menuWidget;
    }

    @Override
    public void onDismiss() {
        menuWidget.startMoreCloseAnimation();
    }
}
