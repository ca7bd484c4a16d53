// Stand-in for the text engine's (FBReader) ZLOption, which is not published anywhere. Plain: an
// option is one string value in the app's "zl_options" SharedPreferences; while no reader activity
// is set it is kept in memory only.
package org.geometerplus.zlibrary.core.options;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public abstract class ZLOption {
    private final String myKey;
    private String myValue;

    protected ZLOption(String group, String optionName) {
        myKey = group + ":" + optionName;
    }

    protected final String getConfigValue(String defaultValue) {
        final String value = myValue != null ? myValue : defaultValue;
        final SharedPreferences preferences = preferences();
        return preferences != null ? preferences.getString(myKey, value) : value;
    }

    protected final void setConfigValue(String value) {
        myValue = value;
        final SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(myKey, value).apply();
        }
    }

    private static SharedPreferences preferences() {
        final Activity activity = ZLAndroidLibrary.Instance().getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getApplicationContext().getSharedPreferences("zl_options", Context.MODE_PRIVATE);
    }
}
