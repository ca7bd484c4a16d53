package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告的页面：每条广告地址一页，页面显示当前选中的广告图片，点击按广告的链接走。
 * CarouselHandler 换选中的广告（setSelectedUrl）后翻页。
 */
public class CommonViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private AdvertisementData advData;
    private AdvertisementUrl selectedUrl;
    private final List<ImageView> pageViews = new ArrayList<ImageView>();

    public CommonViewPagerAdapter(Activity activity, AdvertisementData advData) {
        this.activity = activity;
        setData(advData);
    }

    /**
     * 换上新的广告数据，按权重选中一条
     */
    public void setData(AdvertisementData advData) {
        this.advData = advData;
        this.selectedUrl = advData.getSelectWeightUrl();
    }

    public AdvertisementData getAdvertisementData() {
        return advData;
    }

    public Object getCurrentUrl() {
        return selectedUrl;
    }

    public void setSelectedUrl(AdvertisementUrl url) {
        this.selectedUrl = url;
        notifyDataSetChanged();
    }

    /**
     * 放开页面上的图片
     */
    public void release() {
        for (ImageView view : pageViews) {
            ImageLoader.getInstance().cancelDisplayTask(view);
            view.setImageDrawable(null);
        }
        pageViews.clear();
    }

    @Override
    public int getCount() {
        List<AdvertisementUrl> urls = advData == null ? null : advData.getUrlsdata();
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 选中的广告变了，页面都重建
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (selectedUrl != null) {
            ImageLoader.getInstance().displayImage(selectedUrl.getImageUrl(), view);
            view.setOnClickListener(new AdvertisementClickListener(activity, selectedUrl, advData.getAdvId(), null));
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.add(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(object);
    }
}
