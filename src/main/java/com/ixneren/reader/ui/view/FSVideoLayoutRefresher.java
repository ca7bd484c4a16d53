/*
 * Runnable wrapper that calls the layout's refresh each time it runs.
 */
package com.ixneren.reader.ui.view;

class FSVideoLayoutRefresher implements Runnable {
    final FSVideoLayout layout;

    FSVideoLayoutRefresher(FSVideoLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout.refresh();
    }
}
