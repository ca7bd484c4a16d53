package com.ixneren.reader.ui.view;

/**
 * Wraps layout.refresh() so it can be posted as a Runnable.
 */
class FSVideoLayoutRefresher implements Runnable {
    final FSVideoLayout layout;

    FSVideoLayoutRefresher(FSVideoLayout fsvideolayout) {
        layout = fsvideolayout;
    }

    public void run() {
        layout.refresh();
    }
}
