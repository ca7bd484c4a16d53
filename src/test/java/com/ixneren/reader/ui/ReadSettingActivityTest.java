package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

import org.geometerplus.zlibrary.core.view.ZLView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reading settings screen stores each choice and shows the stored ones when it opens again. */
@RunWith(RobolectricTestRunner.class)
public class ReadSettingActivityTest {

    @Test
    public void storesScreenOnTimeAnimationAndVolumeKeysAndShowsThemAgain() {
        ReadSettingActivity activity = Robolectric.setupActivity(ReadSettingActivity.class);
        activity.findViewById(R.id.reader_setting_dialog_middle_screen_protect_10_min).performClick();
        activity.findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical).performClick();
        activity.findViewById(R.id.reader_setting_volume_key_close).performClick();

        ReadSettingsSharedPreferencesUtils settings = new ReadSettingsSharedPreferencesUtils(activity);
        assertEquals(600000, settings.getScreenOffTimeout());
        assertEquals(ZLView.Animation.shift, settings.getAnimationStyle());
        assertFalse(settings.isVolumeKeyEnabled());

        activity.findViewById(R.id.read_setting_top_back).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(ReadSettingActivity.class);
        assertTrue(((RadioButton) activity.findViewById(R.id.reader_setting_dialog_middle_screen_protect_10_min)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(
                R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.reader_setting_volume_key_close)).isChecked());
    }
}
