/*
 * Closes the reading guide mask when it is tapped. It turns off the show-guide-mask flag in the
 * settings and hides the tip view right away.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;

/**
 * 蒙版页面打开点击事件
 *
 */
class GuideMaskClickListener implements View.OnClickListener {
    final ReadActivity activity;
    final View tipView;
    final SystemSettingSharedPreferencesUtils settingsUtils;

    GuideMaskClickListener(final ReadActivity activity,
                           final SystemSettingSharedPreferencesUtils utils,
                           final View view){
        this.activity = activity;
        this.settingsUtils = utils;
        this.tipView = view;
    }

    @Override
    public void onClick(View v) {
        settingsUtils.setShowGuideMask(false);
        // GONE rather than INVISIBLE, so the tip no longer takes layout space or receives touches.
        tipView.setVisibility(View.GONE);
    }
}
