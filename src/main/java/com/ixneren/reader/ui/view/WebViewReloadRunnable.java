/*
 * Reloads the controller's WebView when run, so a reload can be posted to a Handler.
 */
package com.ixneren.reader.ui.view;

class WebViewReloadRunnable implements Runnable {

    final WebViewController controller;

    WebViewReloadRunnable(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.webView.reload();
    }

}
