package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.zlibrary.core.view.ZLView;

/**
 * Reader settings kept in one preferences file: day/night mode, page background, page-turn
 * animation, volume keys, brightness and the screen-off timeout while reading.
 */
public class ReadSettingsSharedPreferencesUtils {
    private static final String PREFS_NAME = "read_settings";

    private static final String KEY_DAY_MODE = "day_mode";
    private static final String KEY_BACKGROUND_PATH = "background_path";
    private static final String KEY_ANIMATION_STYLE = "animation_style";
    private static final String KEY_VOLUME_KEY_ENABLED = "volume_key_enabled";
    private static final String KEY_USE_SYSTEM_BRIGHTNESS = "use_system_brightness";
    private static final String KEY_SCREEN_OFF_TIMEOUT = "screen_off_timeout";
    private static final String KEY_SCREEN_ORIENTATION = "screen_orientation";

    /** 默认5分钟 */
    private static final int DEFAULT_SCREEN_OFF_TIMEOUT = 300000;

    private final SharedPreferences prefs;

    public ReadSettingsSharedPreferencesUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isDayMode() {
        return prefs.getBoolean(KEY_DAY_MODE, true);
    }

    public void setDayMode(boolean dayMode) {
        prefs.edit().putBoolean(KEY_DAY_MODE, dayMode).apply();
    }

    /** 阅读背景图在 assets 中的路径，"" 为默认背景 */
    public String getBackgroundPath() {
        return prefs.getString(KEY_BACKGROUND_PATH, "");
    }

    public void setBackgroundPath(String path) {
        prefs.edit().putString(KEY_BACKGROUND_PATH, path).apply();
    }

    public ZLView.Animation getAnimationStyle() {
        String name = prefs.getString(KEY_ANIMATION_STYLE, ZLView.Animation.slide.name());
        try {
            return ZLView.Animation.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ZLView.Animation.slide;
        }
    }

    public void setTurnPageAnimation(ZLView.Animation animation) {
        prefs.edit().putString(KEY_ANIMATION_STYLE, animation.name()).apply();
    }

    public boolean isVolumeKeyEnabled() {
        return prefs.getBoolean(KEY_VOLUME_KEY_ENABLED, true);
    }

    public void setVolumeKeyEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_VOLUME_KEY_ENABLED, enabled).apply();
    }

    public boolean isUseSystemBrightness() {
        return prefs.getBoolean(KEY_USE_SYSTEM_BRIGHTNESS, true);
    }

    public void setUseSystemBrightness(boolean use) {
        prefs.edit().putBoolean(KEY_USE_SYSTEM_BRIGHTNESS, use).apply();
    }

    /** 阅读时的屏幕关闭时间（毫秒） */
    public int getScreenOffTimeout() {
        return prefs.getInt(KEY_SCREEN_OFF_TIMEOUT, DEFAULT_SCREEN_OFF_TIMEOUT);
    }

    public void setScreenProtectTime(int timeout) {
        prefs.edit().putInt(KEY_SCREEN_OFF_TIMEOUT, timeout).apply();
    }

    /** 阅读时的屏幕方向，"screenOrientationLandscape" 为横屏 */
    public String getScreenOrientation() {
        return prefs.getString(KEY_SCREEN_ORIENTATION, "screenOrientationPortrait");
    }
}
