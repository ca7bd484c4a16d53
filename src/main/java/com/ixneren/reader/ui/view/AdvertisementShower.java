/*
 * Picks one URL entry from an ad record and, when that entry has no SDK id, shows its image
 * full-size in the spread view's content container. The entry is the weighted choice if the ad has
 * weights, otherwise the first in the list. Clicks on the image go to AdvertisementClickListener.
 * A log item is sent if ADVShowData has data for the view's ad id. An AdvertisementHider is then
 * posted to run after the ad's show time. An entry with an SDK id is only logged here and nothing
 * is displayed.
 */
package com.ixneren.reader.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneren.reader.ui.util.ADVShowData;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class AdvertisementShower implements Runnable {
    final AdvertisementData advertisement;
    final AdvtisementSpreadView spreadView;

    AdvertisementShower(AdvtisementSpreadView spreadView, AdvertisementData advertisement) {
        this.spreadView = spreadView;
        this.advertisement = advertisement;
    }

    @Override
    public void run() {
        List<AdvertisementUrl> urlsData = advertisement.getUrlsdata();
        if (urlsData == null || urlsData.isEmpty()) {
            // A null or empty list returns before anything is shown or posted, so no hider runs
            // for this ad either.
            return;
        }
        AdvertisementUrl selectedAdv;
        if (advertisement.hasWeight()) {
            selectedAdv = advertisement.getSelectWeightUrl();
        } else {
            selectedAdv = urlsData.get(0);
        }
        String sdkId = selectedAdv.getSdkId();
        LogUtils.logSdkId(this, sdkId);
        if (TextUtils.isEmpty(sdkId)) {
            spreadView.plaqueLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            spreadView.contentView.setLayoutParams(contentParams);

            ImageView imageView = new ImageView(spreadView.context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(contentParams);
            ImageLoader.getInstance().displayImage(selectedAdv.getImageUrl(), imageView);
            imageView.setOnClickListener(new AdvertisementClickListener(spreadView.context, selectedAdv, advertisement.getAdvId(), spreadView));

            // Old children are cleared first so the container holds only this image.
            spreadView.contentView.removeAllViews();
            spreadView.contentView.addView(imageView);
            spreadView.contentView.invalidate();
            String[] validSpace = ADVShowData.getData(spreadView.advId);
            if (validSpace != null) {
                LogItem item = new LogItem();
                item.setDid(spreadView.advId);
                // validSpace must have at least two elements, since indices 0 and 1 go into the
                // log item.
                item.setPft(validSpace[0]);
                item.setPfp(validSpace[1]);
                item.setMsg("Native");
                LogReporter.getInstance().sendLog(item);
            }
            // Show time is in seconds, so a value of 5 gives a 5000 ms delay; the long literal
            // makes the product a long.
            spreadView.handler.postDelayed(new AdvertisementHider(this), advertisement.getShowTime() * 1000L);

        }

    }
}
