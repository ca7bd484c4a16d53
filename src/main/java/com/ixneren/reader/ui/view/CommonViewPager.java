/*
 * Carousel pager that ignores touch and pages on a timer. setAdapterAndInterval stores the
 * interval, sets the adapter, and posts message 1 to the CarouselHandler when there is more than
 * one page. The page listener keeps currentPosition in step with the selected page.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonViewPager extends CustomViewPager
{
    
    CommonViewPagerAdapter pagerAdapter;
    
    int currentPosition = 0;
    
    /**
     * Multiplied by 1000 when the first delay is posted, and overwritten by setAdapterAndInterval.
     */
    int intervalSeconds = 10000;

    // 循环图的 自动滚动通知 handler
    Handler autoScrollHandler = new CarouselHandler(this);

    public CommonViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CommonViewPager(Context context)
    {
        super(context);
    }
    
    /**
     * Both touch handlers return false, so the pager never takes a swipe and paging comes only
     * from the handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return false;
    }
    
    public void setAdapterAndInterval(CommonViewPagerAdapter commonViewPagerAdapter, int intervalSeconds)
    {
        this.intervalSeconds = intervalSeconds;
        this.setAdapter(commonViewPagerAdapter);
        pagerAdapter = (CommonViewPagerAdapter)this.getAdapter();
        setOnPageChangeListener(new PageChangeListener());
        if (pagerAdapter != null && pagerAdapter.getCount() > 1)
        {
            // Example: an interval of 5 posts the first message after 5000 ms. A null adapter or a
            // single page posts nothing.
            autoScrollHandler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);
        }
    }
    
    private class PageChangeListener implements CustomViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Tracks the page shown, whether it came from the timer or from code.
            currentPosition = position;
        }
    }
}
