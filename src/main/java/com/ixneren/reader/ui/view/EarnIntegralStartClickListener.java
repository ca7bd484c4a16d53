/*
 * Sends a "2020"/"1-1" log through the owning StartNewWebActivity, then opens EarnIntegralActivity
 * on top of it; unlike the web variant, the current page stays open.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.EarnIntegralActivity;

class EarnIntegralStartClickListener implements View.OnClickListener {

    final StartNewWebActivity activity;

    EarnIntegralStartClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendLog("2020", "1-1", "");
        // 调起赚取积分页面事件
        Intent intent = new Intent(activity, EarnIntegralActivity.class);
        activity.startActivity(intent);
    }

}
