/*
 * Seek bar callbacks for the lighting popup: every progress change, including ones set in code, is
 * applied to the host reading activity's brightness and unchecks the system-default box. A log
 * with the final level is sent only when a drag stops.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.SeekBar;

import com.ixneren.reader.ui.ReadActivity;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final ReadLightingWidget lightingWidget;

    SeekBarListener(ReadLightingWidget lightingWidget) {
        this.lightingWidget = lightingWidget;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((ReadActivity) (lightingWidget.hostContext)).setScreenBrightness(progress);
        lightingWidget.systemDefaultCheck.setChecked(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        lightingWidget.logEvent("2004", "4-22", Integer.toString(seekBar.getProgress()));//统计滑动停止后进度变化
    }
}
