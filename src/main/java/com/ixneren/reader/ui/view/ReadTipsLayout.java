package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 阅读提示层，点击后隐藏
 */
public class ReadTipsLayout extends FrameLayout {

    public ReadTipsLayout(Context context) {
        super(context);
        setOnClickListener(new HideTipsClickListener(this));
    }

    public ReadTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new HideTipsClickListener(this));
    }
}
