/*
 * Deferred action run once the menu has slid away, which forwards a catalog request to the menu's
 * listener.
 */
package com.ixneren.reader.ui.view.readmenu;

class MenuDirectoryRunnable implements Runnable {
    final ReadMenuWidget menuWidget;
    MenuDirectoryRunnable(ReadMenuWidget menuWidget) {
        this.menuWidget = menuWidget;
    }

    @Override
    public void run() {
        menuWidget.menuListener.onCatalogClick();
    }
}
