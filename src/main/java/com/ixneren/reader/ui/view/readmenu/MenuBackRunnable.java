/*
 * Deferred action run after the menu finishes hiding, which forwards the back click to the menu's
 * listener.
 */
package com.ixneren.reader.ui.view.readmenu;

class MenuBackRunnable implements Runnable {
    final ReadMenuWidget menuWidget;

    MenuBackRunnable(ReadMenuWidget menuWidget) {
        this.menuWidget = menuWidget;
    }

    @Override
    public void run() {
        menuWidget.menuListener.onBackClick();
    }
}
