/*
 * Renders a book-download ad as an auto-rotating pager inside the owner's contentView. It fixes
 * the content height at 320 dp, builds a CommonViewPager whose adapter covers the whole
 * AdvertisementData, and swaps that pager in as the only child. An ad with no URLs leaves the view
 * untouched.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.utils.DensityUtils;

import java.util.List;

class BookAdRenderRunnable implements Runnable {

    final AdvtisementDownloadBookView owner;
    final AdvertisementData data;

    BookAdRenderRunnable(AdvtisementDownloadBookView view, AdvertisementData data) {
        this.owner = view;
        this.data = data;
    }

    @Override
    public void run() {
        List<AdvertisementUrl> elements = data.getUrlsdata();
        if (elements == null || elements.isEmpty())
            return;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(owner.context, 320.0F));
        owner.contentView.setLayoutParams(lp);
        CommonViewPager layout = new CommonViewPager(GlobalApp.getInstance().getApplicationContext());
        // The cast needs owner.context to be an Activity; any other context throws
        // ClassCastException here.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter((Activity)owner.context, this.data);
        // The rotation interval comes from the first entry only, even when there are several.
        int delay = elements.get(0).getImgcirculation();
        layout.setAdapterAndInterval(adapter, delay);
        owner.contentView.removeAllViews();
        owner.contentView.addView(layout);
        owner.contentView.invalidate();
    }

}
