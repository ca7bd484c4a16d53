package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;

/**
 * 关于：显示当前版本，点击返回关闭
 */
public class SystemAboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_about_act);
        ((TextView) findViewById(R.id.current_version)).setText("当前版本：" + GlobalApp.getInstance().getVersionName());
        findViewById(R.id.readbook_return).setOnClickListener(new SystemAboutCloseListener(this));
    }
}
