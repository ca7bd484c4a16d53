/*
 * Runnable that calls the page's JavaScript earnReadTime with null through the host's controller.
 */
package com.ixneren.reader.ui.util;

class EarnReadTimeNullTask implements Runnable {
    final H5Android host;
    EarnReadTimeNullTask(H5Android host) {
        this.host = host;
    }
    public void run() {
        host.controller.loadUrl("javascript:earnReadTime(null)");
    }

}
