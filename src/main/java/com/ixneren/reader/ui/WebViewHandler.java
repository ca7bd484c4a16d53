/*
 * Applies messages from the web page to WebViewActivity: a title message updates the header, and
 * message 4 closes the page. Any other message is ignored.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.WebViewHelper;

/**
 * 处理WebView更新消息
 *
 */
class WebViewHandler extends Handler{
    final WebViewActivity activity;

    WebViewHandler(final WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WebViewHelper.MSG_TITLE: // 显示标题
                String title = (String) msg.obj;
                // An empty or null title leaves the header as it was. A real title shows the back
                // button and removes the title's compound drawables before setting the text.
                if (!TextUtils.isEmpty(title)) {
                    activity.backButton.setVisibility(View.VISIBLE);
                    activity.titleView.setCompoundDrawables(null, null, null, null);
                    activity.titleView.setText(title);
                }
                break;
            case 4: // 关闭页面
                if (activity.fromPush) {//推送信息，进入首页
                    // For a page opened from a push, FrameActivity is started before this page
                    // finishes. With CLEAR_TOP, an existing FrameActivity is reused and the
                    // activities above it are cleared.
                    Intent intent = new Intent(activity, FrameActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
        }
    }

}
