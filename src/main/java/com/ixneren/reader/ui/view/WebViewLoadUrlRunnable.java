/*
 * Loads a fixed URL into the controller's WebView when run, so a load can be posted to a Handler
 * instead of called directly.
 */
package com.ixneren.reader.ui.view;

class WebViewLoadUrlRunnable implements Runnable {

    final WebViewController controller;

    final String url;

    WebViewLoadUrlRunnable(WebViewController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        controller.webView.loadUrl(url);
    }

}
