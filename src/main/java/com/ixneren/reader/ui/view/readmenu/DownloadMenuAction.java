/*
 * Deferred action handed to ReadMenuWidget.hideMenu that forwards a download click to the menu
 * listener.
 */
package com.ixneren.reader.ui.view.readmenu;

class DownloadMenuAction implements Runnable {
    final ReadMoreMenuWindow owner;

    DownloadMenuAction(ReadMoreMenuWindow owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onDownloadClick();
    }
}
