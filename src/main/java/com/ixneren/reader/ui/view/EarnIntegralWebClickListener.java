/*
 * Logs "2022"/"1-2" through the owning StartNewWebActivity and opens EarnIntegralActivity. It then
 * has GlobalApp finish the current page, so that page leaves the back stack.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.EarnIntegralActivity;
import com.ixneren.reader.ui.util.GlobalApp;

class EarnIntegralWebClickListener implements View.OnClickListener {

    final StartNewWebActivity activity;

    EarnIntegralWebClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendLog("2022", "1-2", "");
        // 调起赚取积分页面事件
        Intent intent = new Intent(activity, EarnIntegralActivity.class);
        activity.startActivity(intent);
        GlobalApp.getInstance().finishActivity(activity);
    }

}
