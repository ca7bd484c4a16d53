/*
 * Passes WebView page progress to the helper's controller, and each non-empty page title to the
 * helper's handler as a MSG_TITLE message with the title as its obj.
 */
package com.ixneren.reader.ui.util;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixneren.readerapi.utils.LogUtils;

class ReaderWebChromeClient extends WebChromeClient {
    final WebViewHelper owner;

    ReaderWebChromeClient(WebViewHelper webViewHelper) {
        super();
        owner = webViewHelper;
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        LogUtils.debug(this, "WebChromeClient onProgressChanged " + newProgress);
        // The controller may be null, and then progress is not shown.
        if (owner.controller != null) {
            owner.controller.setProgressBar(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty or null titles are skipped, so the screen keeps its last title.
        if (!TextUtils.isEmpty(title))
            if (owner.handler != null) {
                Message msg = new Message();
                msg.what = WebViewHelper.MSG_TITLE;
                msg.obj = title;
                owner.handler.sendMessage(msg);
            }
    }

}
