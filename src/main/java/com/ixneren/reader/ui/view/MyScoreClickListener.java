/*
 * Logs "2022"/"1-1" and opens another StartNewWebActivity on the common URL for the user-score
 * path. Unlike IntShopClickListener, it leaves the current page in the stack.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;

import com.ixneren.readerapi.network.UrlManager;

class MyScoreClickListener implements View.OnClickListener {

    final StartNewWebActivity activity;

    MyScoreClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendLog("2022", "1-1", "");
        // 调起打开网页页面事件
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getCommonUrl("cx/userscore/myscore"));
        activity.startActivity(intent);
    }

}
