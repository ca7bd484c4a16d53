package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无网络提示，点击重试
 */
public class NoNetwokView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    RetryListener retryListener;

    public NoNetwokView(Context context) {
        super(context);
        init(context);
    }

    public NoNetwokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        TextView tip = new TextView(context);
        tip.setText("网络连接失败，点击重试");
        addView(tip);
        setOnClickListener(new RetryClickListener(this));
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }
}
