/*
 * Deferred action handed to ReadMenuWidget.hideMenu that forwards a bookmark click to the menu
 * listener.
 */
package com.ixneren.reader.ui.view.readmenu;

class MarkMenuAction implements Runnable {
    final ReadMoreMenuWindow owner;

    MarkMenuAction(ReadMoreMenuWindow owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onMarkClick();
    }
}
