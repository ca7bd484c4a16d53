package com.ixneren.reader.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonCustomViewPager extends ViewPager
{
    // 是否禁止滑动
    private boolean scanScrollEnabled = true;

    public CommonCustomViewPager(Context context)
    {
        super(context);
    }

    public CommonCustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setScanScroll(boolean enable)
    {
        scanScrollEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // While scanScrollEnabled is true, which is the default, both touch handlers return false
        // and swiping is off. Setting it false restores normal paging.
        if (scanScrollEnabled)
        {
            return false;
        }
        else
        {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        if (scanScrollEnabled)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
