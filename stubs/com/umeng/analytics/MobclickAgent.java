// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), which is not served by Maven
// Central. Plain: it takes the page, session and event calls the project makes and sends nothing
// anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
    }
}
