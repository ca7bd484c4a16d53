/*
 * Leaves the first-run guide for the points screen. FrameActivity is started first so that it lies
 * beneath the points screen. Then either the score web page or EarnIntegralActivity is opened, and
 * the guide is passed to GlobalApp.finishActivity and finished.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.LogUtils;

class GuideScoreClickListener implements View.OnClickListener {

    final FirstGuideActivity activity;

    GuideScoreClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent gotoFrame = new Intent(activity, FrameActivity.class);
        gotoFrame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(gotoFrame);

        // 跳去积分页面
        Intent gotoScore = null;
        // A user id of -1 means no logged-in user; such a user gets EarnIntegralActivity instead
        // of the score web page.
        if (GlobalApp.getInstance().getUserId() != -1) { // 是否登录了
            gotoScore = new Intent(activity, StartNewWebActivity.class);
            LogUtils.d("FirstGuideActivity", "跳转的URL：" + UrlManager.getCommonUrl("cx/userscore/myscore"));
            gotoScore.putExtra("url", UrlManager.getCommonUrl("cx/userscore/myscore"));
        } else {
            gotoScore = new Intent(activity, EarnIntegralActivity.class);
        }
        activity.startActivity(gotoScore);

        GlobalApp.getInstance().finishActivity(activity);
        activity.finish();
    }

}
