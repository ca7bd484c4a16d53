/*
 * Keeps link navigation inside the same WebView and sends the page title to the helper's handler
 * as MSG_TITLE once a page finishes loading.
 */
package com.ixneren.reader.ui.util;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReaderWebViewClient extends WebViewClient {
    final WebViewHelper owner;

    ReaderWebViewClient(WebViewHelper webViewHelper) {
        super();
        owner = webViewHelper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty URL returns false, so the WebView handles it itself.
        if (TextUtils.isEmpty(url))
            return false;
        else if (url.startsWith("https://xui.ptlogin2.qq.com"))
            return super.shouldOverrideUrlLoading(view, url);
        else {
            // Any other URL is loaded into this same view, and returning true stops the default
            // handling from opening it elsewhere.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String title = view.getTitle();
        // A title of null or "" sends no message.
        if (!TextUtils.isEmpty(title))
            if (owner.handler != null) {
                Message msg = new Message();
                msg.what = WebViewHelper.MSG_TITLE;
                msg.obj = title;
                owner.handler.sendMessage(msg);
            }
        super.onPageFinished(view,url);
    }

}
