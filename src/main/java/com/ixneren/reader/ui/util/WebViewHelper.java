/*
 * Sets up the controller's WebView for in-app pages and owns the callbacks for it. The view and
 * chrome clients read the handler and controller fields to send page titles and progress. A
 * JavaScript bridge named "stub" is registered, and the page cache, DOM storage and database
 * storage are stored under the app's files directory. The static clearWebCache deletes those
 * stored files from disk.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixneren.reader.ui.view.MWebView;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

public class WebViewHelper {
    private static final String WEB_CACHE_DIR = "/webcache";
    /**
     * Message code used by both web clients, with the page title as the message's obj.
     */
    public static final int MSG_TITLE = 3;
    public static final int MSG_STATUS = 4;
    public static final int MSG_CLOSE = 5;
    Handler handler;
    Context context;
    WebViewController controller;

    /**
     * Configures the WebView right away, so controller must be non-null and already hold its
     * WebView.
     */
    public WebViewHelper(Context context, WebViewController controller, Handler handler, int cacheMode) {
        this.context = context;
        this.controller = controller;
        this.handler = handler;
        setupWebView(cacheMode);
    }

    /**
     * The clients and download listener are attached before any page loads, so the first
     * navigation is already handled by them.
     */
    void setupWebView(int cacheMode) {
        final MWebView webView = controller.getWebView();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new ReaderWebViewClient(this));
        webView.setWebChromeClient(new ReaderWebChromeClient(this));
        webView.setDownloadListener(new AppDownloadListener(this));
        configureWebSettings(cacheMode);
        H5Android webInterface = new H5Android(context, controller, this.handler);
        // Page scripts reach the H5Android object through the global name "stub"; it gets the same
        // context, controller and handler as this helper.
        webView.addJavascriptInterface(webInterface, "stub");
    }

    public void setCacheMode(int cacheMode) {
        final MWebView webView = controller.getWebView();
        webView.getSettings().setCacheMode(cacheMode);
    }

    public void reload() {
        final MWebView webView = controller.getWebView();
        webView.reload();
    }

    public void loadUrl(String url) {
        controller.loadUrl(url);
    }


    /**
     * Clears the back history and the cache, with true also removing disk files. It skips both
     * calls when the controller or its WebView is null.
     */
    private void clearHistory() {
        if (controller != null) {
            final MWebView webView = controller.getWebView();
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
            }
        }
        LogUtils.info("JsAndJava", "clearAllHistory: is called");
    }


    private void configureWebSettings(int cacheMode) {
        MWebView webView = controller.getWebView();
        setCacheMode(cacheMode);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path and the app cache path are both the "/webcache" folder under the app's
        // files directory.
        String appCacheDir = context.getFilesDir().getAbsolutePath() + WEB_CACHE_DIR;
        LogUtils.verbose(this, "webcache=" + WEB_CACHE_DIR);
        webView.getSettings().setDatabasePath(appCacheDir);
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Deletes the two WebView database files and then the cache folders under the cache and files
     * directories. An exception from deleting the databases is only printed, so the folder
     * deletion still runs.
     */
    public static void clearWebCache(Context context) {
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appCacheDir = context.getFilesDir().getAbsolutePath() + WEB_CACHE_DIR;
        FileUtils.deleteFile(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        FileUtils.deleteFile(appCacheDir);
    }

    public void goBack() {
        controller.getWebView().goBack();
    }

    /**
     * Pair with goBack: check this first, so a back press can leave the screen when there is no
     * page history.
     */
    public boolean canGoBack() {
        return controller.getWebView().canGoBack();
    }

}
