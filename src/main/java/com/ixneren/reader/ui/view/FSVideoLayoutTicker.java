/*
 * Repeating task. Each run calls the layout's onTick, then reposts itself on the layout's handler
 * 200 ms later, until it is removed from that handler.
 */
package com.ixneren.reader.ui.view;

class FSVideoLayoutTicker implements Runnable {
    final FSVideoLayout layout;

    FSVideoLayoutTicker(FSVideoLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout.onTick();
        layout.handler.postDelayed(this, 200L);
    }
}
