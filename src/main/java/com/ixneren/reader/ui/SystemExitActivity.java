package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * 退出页：收到退出广播后关闭（SystemExitReceiver 关闭本页并注销自己）
 */
public class SystemExitActivity extends Activity {

    public static final String ACTION_EXIT = "com.blossom.reader.action.SYSTEM_EXIT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION_EXIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new SystemExitReceiver(this), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new SystemExitReceiver(this), filter);
        }
    }
}
