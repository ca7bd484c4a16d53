package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;

import com.blossom.reader.R;

/**
 * 使用帮助，点击返回关闭
 */
public class SystemHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_help_act);
        findViewById(R.id.readbook_return).setOnClickListener(new SystemHelpCloseListener(this));
    }
}
