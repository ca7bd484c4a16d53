/*
 * Bottom popup for screen brightness, where a seek bar drives the host activity's brightness and a
 * check box switches to the system's own brightness. The two controls are linked through
 * listeners: moving the bar unchecks the box, and each check change stores the choice in the read
 * settings and tells the host to apply automatic or saved brightness. The host context must be the
 * reading activity, because both listeners cast it.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.entity.LogItem;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

/**
 * 阅读页面下面弹出亮度菜单
 */
public class ReadLightingWidget extends ReadMenuBasePopupWindow {
    CheckBox systemDefaultCheck;

    ReadSettingsSharedPreferencesUtils settings = null;

    private SeekBar seekBar;
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    Context hostContext;

    public ReadLightingWidget(Context context) {
        super(context);
        hostContext = context;
        settings = new ReadSettingsSharedPreferencesUtils(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        setContentView(inflater.inflate(R.layout.read_menu_brightness2, null));
        seekBar = (SeekBar) findViewInContent(R.id.seekbar);//亮度进度条
        seekBar.setOnSeekBarChangeListener(seekListener);

        systemDefaultCheck = (CheckBox) findViewInContent(R.id.read_use_system_default);
        // The stored state is set before the listener is attached, so loading it does not fire the
        // listener.
        systemDefaultCheck.setChecked(settings.isUseSystemBrightness());
        systemDefaultCheck.setOnCheckedChangeListener(new SystemDefaultCheckListener(this));
    }

    final void logEvent(String pft, String pfp, String did) {
        LogItem logItem = new LogItem();
        logItem.setDid(did);
        logItem.setPft(pft);
        logItem.setPfp(pfp);
        LogReporter.getInstance().sendLog(logItem);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // setProgress fires the seek listener, which unchecks the box; it is only done when system
        // brightness is already off, so a system-mode choice is left as it is.
        if (!settings.isUseSystemBrightness()) { // 获取亮度进度，设置seekbar位置等
            seekBar.setProgress(((ZLAndroidLibrary) ZLAndroidLibrary.Instance()).ScreenBrightnessLevelOption.getValue());
        }
        updateMaskVisibility(true);
        super.showAtLocation(parent, gravity, x, y);
    }
}
