/*
 * Saves whether the volume keys turn pages, as chosen in the reader settings, and reports the
 * choice through LogReporter.
 */
package com.ixneren.reader.ui;

import android.widget.RadioGroup;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;

/**
 * 音量键事件
 *
 */
class VolumeKeyListener implements RadioGroup.OnCheckedChangeListener{
    final ReadSettingActivity activity;

    VolumeKeyListener(final ReadSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogItem log = new LogItem();
        log.setPft("2004");
        if (checkedId == R.id.reader_setting_volume_key_close) {
            activity.readSettings.setVolumeKeyEnabled(false);
            log.setPfp("4-31"); //关闭
        } else if (checkedId == R.id.reader_setting_volume_key_open) {
            activity.readSettings.setVolumeKeyEnabled(true);
            log.setPfp("4-30"); //打开
        }
        // An id matching neither button leaves the setting alone but still sends a log with no pfp
        // value set.
        LogReporter.getInstance().sendLog(log);
    }
}
