/*
 * Switches volume-key page turning on or off through the settings window's callback, according to
 * which of the two radio buttons was checked. It logs a distinct event for each choice.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.RadioGroup;

import com.blossom.reader.R;

class VolumeKeyListener implements RadioGroup.OnCheckedChangeListener {
    final ReadSettingWindow menu;

    VolumeKeyListener(ReadSettingWindow menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.reader_setting_volume_key_open:
                menu.callback.setVolumeKeyTurnPage(true);
                menu.sendLog("2004","4-30","");
                break;
            case R.id.reader_setting_volume_key_close:
                menu.callback.setVolumeKeyTurnPage(false);
                menu.sendLog("2004","4-31","");
                break;
            // Any other id, including -1 when the group is cleared, leaves the setting unchanged
            // and logs nothing.
            default:
                break;
        }
    }
}
