/*
 * Saves the screen keep-on time chosen in the reader settings and reports the choice through
 * LogReporter. Each radio id maps to a time in milliseconds and to its own log value under a
 * shared log type.
 */
package com.ixneren.reader.ui;

import android.widget.RadioGroup;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;

/**
 * 屏幕常亮时间设置点击事件
 *
 */
class ScreenProtectListener implements RadioGroup.OnCheckedChangeListener {
    final ReadSettingActivity activity;

    ScreenProtectListener(final ReadSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogItem log = new LogItem();
        log.setPft("2004");
        // Times are in milliseconds: 60000 is one minute, up to 600000 for ten minutes.
        if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_1_min) {
            activity.readSettings.setScreenProtectTime(60000);    // 1分钟
            log.setPfp("4-32"); //1分钟
        } else if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_3_min) {
            activity.readSettings.setScreenProtectTime(180000);   // 3分钟
            log.setPfp("4-36"); //3分钟
        } else if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_5_min){
            activity.readSettings.setScreenProtectTime(300000);   // 5分钟
            log.setPfp("4-33"); //5分钟
        } else if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_10_min) {
            activity.readSettings.setScreenProtectTime(600000);   // 10分钟
            log.setPfp("4-34"); //10分钟
        }else{
            // Any other id, including -1 from a cleared group, stores Integer.MAX_VALUE, the same
            // as always on.
            activity.readSettings.setScreenProtectTime(Integer.MAX_VALUE);    // 始终亮
            log.setPfp("4-35"); //始终亮
        }
        // A log is sent for every change, because every branch sets a value.
        LogReporter.getInstance().sendLog(log);
    }
}
