package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

import org.geometerplus.zlibrary.core.view.ZLView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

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

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allFiveScreenOnTimesShowOnANarrowScreen() throws Exception {
        ReadSettingActivity activity = Robolectric.setupActivity(ReadSettingActivity.class);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screenshots/read_setting.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.reader_setting_dialog_middle_screen_protect);
        for (int i = 0; i < group.getChildCount(); i++) {
            View choice = group.getChildAt(i);
            int width = choice.getWidth();
            int[] at = new int[2];
            choice.getLocationInWindow(at);
            // the whole choice, as wide as its words need, lies on the screen
            choice.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(i + ": " + at[0] + "+" + width, choice.getMeasuredWidth() <= width && at[0] + width <= screen.getWidth());
        }
    }
}
