/*
 * Swaps the system screen-off timeout for the reader's own value while reading, then puts the
 * saved value back.
 */
package com.ixneren.reader.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class ReadLifecycleHelper {
    /**
     * Stays -1 until applyReadingScreenTimeout has read the system value, so restore should only
     * be called after apply.
     */
    private static int savedTimeout = -1;
    private static boolean restoreEnabled = true;

    public static void restoreScreenOffTimeout(Context context) {
        // Once the system setting was missing, restore writes nothing.
        if (restoreEnabled) {
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", savedTimeout);
        }
    }

    public static void applyReadingScreenTimeout(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Throws SettingNotFoundException when the setting is absent; the catch below then
            // turns restoring off.
            savedTimeout = Settings.System.getInt(contentResolver, "screen_off_timeout");
            Settings.System.putInt(contentResolver, "screen_off_timeout",
                    new ReadSettingsSharedPreferencesUtils(context).getScreenOffTimeout());
        } catch (Settings.SettingNotFoundException e) {
            restoreEnabled = false;
            e.printStackTrace();
        }
    }
}
