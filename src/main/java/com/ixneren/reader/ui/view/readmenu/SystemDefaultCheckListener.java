/*
 * Reacts to the lighting popup's system-brightness box by storing the choice in the read settings.
 * It then has the host reading activity either switch to automatic brightness or restore the saved
 * level, and logs a fixed event each time.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.CompoundButton;

import com.ixneren.reader.ui.ReadActivity;

class SystemDefaultCheckListener implements CompoundButton.OnCheckedChangeListener{
    final ReadLightingWidget lightingWidget;
    SystemDefaultCheckListener(ReadLightingWidget lightingWidget) {
        this.lightingWidget = lightingWidget;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        lightingWidget.settings.setUseSystemBrightness(isChecked);
        if (isChecked) {
            ((ReadActivity)(lightingWidget.hostContext)).setAutoBrightness();
        } else {
            ((ReadActivity)(lightingWidget.hostContext)).restoreScreenBrightness();//恢复屏幕亮度保存的值
        }
        lightingWidget.logEvent("2004", "4-23", "");  //统计系统默认
    }
}
