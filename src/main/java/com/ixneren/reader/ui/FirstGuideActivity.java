/*
 * Runs the first-launch guide: a ViewPager shows views pre-inflated into guideViews, here a single
 * page whose enter button and body each get their own click listener. GuidePagerAdapter serves
 * those same view instances, adding them to the pager and removing them by position. The activity
 * joins GlobalApp's activity list in onCreate and leaves it in onDestroy, and it reports resume
 * and pause to Umeng analytics.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户引导页
 *
 */
public class FirstGuideActivity extends Activity {

    /**
     * Callers start the guide with this intent; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FirstGuideActivity.class);
    }

    private ViewPager viewPager;
    /**
     * List order is page order; the adapter takes both its count and its views from here.
     */
    private List<View> guideViews = new ArrayList<View>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_guide_act);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setVisibility(View.VISIBLE);

        // Inflated without a parent; the pager attaches it in instantiateItem.
        View v3 = LayoutInflater.from(this).inflate(R.layout.third_guid_layout, null);
        View btnEnter = v3.findViewById(R.id.jump_shelf);
        btnEnter.setOnClickListener(new GuideEnterClickListener(this));
        guideViews.add(v3);
        v3.setOnClickListener(new GuideScoreClickListener(this));

        viewPager.setAdapter(new GuidePagerAdapter());
        // Jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
        GlobalApp.getInstance().addActivity(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        GlobalApp.getInstance().removeActivity(this);
    }

    /**
     * Builds a full-size image view whose picture is stretched to fill with FIT_XY.
     */
    private ImageView createImageView(int src) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(src);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    private class GuidePagerAdapter extends PagerAdapter {

        public int getCount() {
            return guideViews.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is the view itself, so an identity comparison matches a page to its
            // key.
            return arg0 == arg1;
        }

        /**
         * Removes the very view that instantiateItem added, so it can be added again if the page
         * returns; a view that already has a parent cannot be added twice.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(guideViews.get(position));
        }

        public Object instantiateItem(View container, int position) {
            View view = guideViews.get(position);
            ((ViewPager) container).addView(view);
            return guideViews.get(position);
        }

        public void finishUpdate(View v) {

        }

        public Parcelable saveState() {
            // Returning null means no pager state is saved or restored.
            return null;
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        public void startUpdate(View arg0) {

        }
    }
}
