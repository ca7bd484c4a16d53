package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

import org.geometerplus.zlibrary.core.view.ZLView;

/**
 * 阅读设置页：翻页动画、音量键翻页、屏幕常亮时间。每项改动由它的监听器保存。
 */
public class ReadSettingActivity extends Activity {

    ReadSettingsSharedPreferencesUtils readSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_setting_dialog);
        readSettings = new ReadSettingsSharedPreferencesUtils(this);

        findViewById(R.id.read_setting_top_back).setOnClickListener(new ReadSettingCloseListener(this));

        // The stored values are checked before the listeners are set, so opening stores and logs nothing.
        RadioGroup animationGroup = (RadioGroup) findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style);
        animationGroup.check(animationButtonId(readSettings.getAnimationStyle()));
        animationGroup.setOnCheckedChangeListener(new TurnAnimationListener(this));

        RadioGroup volumeGroup = (RadioGroup) findViewById(R.id.reader_setting_volume_key);
        volumeGroup.check(readSettings.isVolumeKeyEnabled()
                ? R.id.reader_setting_volume_key_open : R.id.reader_setting_volume_key_close);
        volumeGroup.setOnCheckedChangeListener(new VolumeKeyListener(this));

        RadioGroup screenGroup = (RadioGroup) findViewById(R.id.reader_setting_dialog_middle_screen_protect);
        screenGroup.check(screenProtectButtonId(readSettings.getScreenOffTimeout()));
        screenGroup.setOnCheckedChangeListener(new ScreenProtectListener(this));
    }

    private static int animationButtonId(ZLView.Animation animation) {
        if (animation == ZLView.Animation.curl) {
            return R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page;
        } else if (animation == ZLView.Animation.slide) {
            return R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide;
        } else if (animation == ZLView.Animation.shift) {
            return R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical;
        }
        return R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_none;
    }

    /** The button ScreenProtectListener stores this time for; any other time is always on. */
    private static int screenProtectButtonId(int timeout) {
        switch (timeout) {
            case 60000:
                return R.id.reader_setting_dialog_middle_screen_protect_1_min;
            case 180000:
                return R.id.reader_setting_dialog_middle_screen_protect_3_min;
            case 300000:
                return R.id.reader_setting_dialog_middle_screen_protect_5_min;
            case 600000:
                return R.id.reader_setting_dialog_middle_screen_protect_10_min;
            default:
                return R.id.reader_setting_dialog_middle_screen_protect_none;
        }
    }
}
