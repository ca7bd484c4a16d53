package com.ixneren.reader.ui.view;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blossom.reader.R;

import java.util.List;

/**
 * A row of tab titles over a pager that holds one BaseTabComponent per page. Tapping a title or
 * swiping selects a tab: the tab left gets onHide, the one selected onShow. Every tab posts and
 * sends through one handler on the main thread.
 */
public class TabIndicateViewPage extends LinearLayout implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    List<BaseTabComponent> tabs;
    private LinearLayout titleBar;
    private TabMessageHandler handler;
    private int current = -1;

    public TabIndicateViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new LinearLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        handler = new TabMessageHandler(this, Looper.getMainLooper());
    }

    /**
     * Builds a title and a page for each tab and shows the first.
     */
    public void setTabs(List<BaseTabComponent> tabs) {
        this.tabs = tabs;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            BaseTabComponent tab = tabs.get(i);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding, 0, padding);
            title.setText(tab.getText());
            title.setOnClickListener(new TabClickListener(this, i));
            titleBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tab.setTextView(title);
            tab.setHandler(handler);
        }
        viewPager.setAdapter(new TabPagerAdapter());
        viewPager.setOnPageChangeListener(this);
        onPageSelected(0);
    }

    public BaseTabComponent getCurrentTab() {
        return current >= 0 ? tabs.get(current) : null;
    }

    /**
     * Ends every tab; called when the host goes away.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (tabs != null) {
            for (BaseTabComponent tab : tabs) {
                tab.stopScan();
                tab.onDestroy();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == current) {
            return;
        }
        if (current >= 0) {
            tabs.get(current).onHide();
        }
        current = position;
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            ((TextView) titleBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.orange_font : R.color.shelfcolor));
        }
        tabs.get(position).onShow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = tabs.get(position).getView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
