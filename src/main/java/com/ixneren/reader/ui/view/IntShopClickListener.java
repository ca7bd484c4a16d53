/*
 * Logs "2020"/"1-2" and opens a fresh StartNewWebActivity on the common URL built from the
 * int-shop path. It then finishes the current page through GlobalApp, so the page is replaced
 * rather than stacked.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

class IntShopClickListener implements View.OnClickListener {

    final StartNewWebActivity activity;

    IntShopClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendLog("2020", "1-2", "");
        // 调起打开网页页面事件
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getCommonUrl("cx/intShop/intShopIndex"));
        activity.startActivity(intent);
        GlobalApp.getInstance().finishActivity(activity);
    }

}
