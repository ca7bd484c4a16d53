package com.ixneren.reader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息轮播：每条消息一页，开始自动翻页后每 5 秒翻到下一条，到末尾回到第一条。
 */
public class NotificationViewFlipper extends FrameLayout {

    boolean autoFlipping = false;
    int currentIndex = 0;
    List<String> messages = new ArrayList<String>();
    List<NotificationMessageView> messageViews = new ArrayList<NotificationMessageView>();
    ViewPager viewPager;
    Handler handler;

    public NotificationViewFlipper(Context context) {
        super(context);
        init(context);
    }

    public NotificationViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler = new AutoFlipHandler(this, Looper.getMainLooper());
    }

    /**
     * 换上新的消息，从第一条开始显示
     */
    public void setMessages(List<String> list) {
        messages = new ArrayList<String>(list);
        messageViews.clear();
        for (int i = 0; i < messages.size(); i++) {
            messageViews.add(new NotificationMessageView(getContext()));
        }
        currentIndex = 0;
        viewPager.setAdapter(new NotificationPagerAdapter(this));
    }

    public void startAutoFlip() {
        if (!autoFlipping) {
            autoFlipping = true;
            handler.sendMessageDelayed(Message.obtain(handler, 1), 5000L);
        }
    }

    public void stopAutoFlip() {
        autoFlipping = false;
        handler.removeMessages(1);
    }

    /**
     * 一条消息的页面
     */
    public static class NotificationMessageView extends TextView {

        public NotificationMessageView(Context context) {
            super(context);
            setSingleLine(true);
        }

        public void setMessage(String message) {
            setText(message);
        }
    }
}
