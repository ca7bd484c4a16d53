package com.ixneren.reader.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonCustomViewPager extends ViewPager
{
    // 是否禁止滑动
    private boolean scrollDisabled = true;

    public CommonCustomViewPager(Context context)
    {
        super(context);
    }

    public CommonCustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setScanScroll(boolean disabled)
    {
        scrollDisabled = disabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // While scrollDisabled is true, which is the default, both touch handlers return false
        // and swiping is off. Setting it false restores normal paging.
        if (scrollDisabled)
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

        if (scrollDisabled)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
