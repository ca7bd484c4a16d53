/*
 * Starts a ResInitTask for the FlashActivity in both branches. When needInitRes is false, it also
 * opens the main screen at once, unless the activity is finishing, adFinished is set or the ad
 * view is in advertise mode.
 */
package com.ixneren.reader.ui;

class FlashStartRunnable implements Runnable {

    final FlashActivity activity;

    FlashStartRunnable(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.needInitRes) {
            activity.new ResInitTask(activity).execute("");
        } else {

            activity.new ResInitTask(activity).execute("");

            if(!activity.isFinishing() && !FlashActivity.adFinished && !activity.adView.getIsAdvertiseMode()) {
                activity.startMainActivity();
            }

        }
    }
}
