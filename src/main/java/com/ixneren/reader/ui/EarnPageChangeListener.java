/*
 * Reports a log event when the user selects one of the earning pager's first three pages, using
 * the activity reached through the owning EarnIntegralCallback.
 */
package com.ixneren.reader.ui;

import android.support.v4.view.ViewPager;

import com.ixneren.readerapi.utils.LogUtils;

class EarnPageChangeListener implements ViewPager.OnPageChangeListener {

    final EarnIntegralCallback owner;

    EarnPageChangeListener(EarnIntegralCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.d("zx", "position:" + position);
        // Positions 0, 1 and 2 report 1-1, 1-2 and 1-3 under 2010; any other position is only
        // written to the debug log.
        if (position == 0) {
            owner.activity.reportLog("2010", "1-1", "", "");
        } else if (position == 1) {
            owner.activity.reportLog("2010", "1-2", "", "");
        } else if (position == 2) {
            owner.activity.reportLog("2010", "1-3", "", "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
