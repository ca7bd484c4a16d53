/*
 * Shows an interstitial ad in the owner view at most once per showTime hours for each ad id, using
 * the last-show time stored in prefsUtils. When the ad is due, it records the new time and picks
 * one AdvertisementUrl: a weighted pick when there are several and weights exist, otherwise the
 * first. For an image ad it makes the plaque and close button visible, centres a full-size
 * ImageView in contentView, wires AdvertisementClickListener with no callback, and logs the
 * impression. When the ad is not yet due, the owner view is hidden.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ADVShowData;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.LogItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class PlaqueAdRunnable implements Runnable {

    final AdvtisementPlaqueView owner;
    final AdvertisementData data;

    PlaqueAdRunnable(AdvtisementPlaqueView owner, AdvertisementData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        long time = owner.prefsUtils.getLastShowTime(data.getAdvId());
        long now = System.currentTimeMillis();
        // Hours become milliseconds, e.g. showTime 2 gives 2*60*60*1000 = 7,200,000. The 60L
        // factors keep the product in long arithmetic.
        long interval = data.getShowTime() * 60L * 60L * 1000L;
        // A stored time of 0 means never shown, so the ad is due; showTime 0 makes the interval 0,
        // so the ad is always due.
        if (time == 0 || (now - time >= interval)) {
            // The time is saved before the URL check, so an ad with no URLs still counts as shown
            // and must wait a full interval.
            owner.prefsUtils.setLastShowTime(data.getAdvId(), now);
            final List<AdvertisementUrl> urls = data.getUrlsdata();
            if (urls == null || urls.isEmpty())
                return;
            AdvertisementUrl mUrl;
            if (urls.size() > 1 && data.hasWeight()) {
                mUrl = data.getSelectWeightUrl();
            } else {
                mUrl = urls.get(0);
            }
            if (!TextUtils.isEmpty(mUrl.getSdkId())) {

                LayoutInflater inflater = (LayoutInflater)owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                inflater.inflate(R.layout.advertise_plaque_view, null);
            } else {

                owner.plaqueLayout.setVisibility(View.VISIBLE);
                owner.closeButton.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                owner.contentView.setLayoutParams(lp);
                ImageView iv = new ImageView(owner.context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(mUrl.getImageUrl(), iv);
                // With a null callback, a tap opens WebViewActivity with url_skip set to true.
                iv.setOnClickListener(new AdvertisementClickListener(owner.context, mUrl, data.getAdvId(), null));
                // Impression data comes from ADVShowData, separate from the ADVData that the click
                // listener uses for click logs.
                String[] advShowData = ADVShowData.getData(owner.advId);
                if (advShowData != null) {
                    final LogItem item = new LogItem();
                    item.setDid(owner.advId);
                    item.setMsg("Native");
                    item.setPft(advShowData[0]);
                    item.setPfp(advShowData[1]);
                    LogReporter.getInstance().sendLog(item);
                }
                // Removing children first leaves the new image as the only content, replacing any
                // earlier ad.
                owner.contentView.removeAllViews();
                owner.contentView.addView(iv);
                owner.contentView.invalidate();
            }
        } else {
            // Shown less than showTime hours ago: the view that took the ad is hidden again.
            owner.setVisibility(View.GONE);
        }
    }

}
