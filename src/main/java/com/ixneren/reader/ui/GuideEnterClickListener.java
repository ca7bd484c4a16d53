/*
 * Leaves the first-run guide. It starts FrameActivity with NEW_TASK and CLEAR_TOP, so an existing
 * instance is brought forward with the activities above it cleared, and then finishes the guide.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {

    final FirstGuideActivity activity;

    GuideEnterClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent gotoFrame = new Intent(activity, FrameActivity.class);
        gotoFrame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(gotoFrame);
        activity.finish();
    }

}
