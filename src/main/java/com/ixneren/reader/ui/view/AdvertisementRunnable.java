/*
 * Runnable that passes the stored key and the advertisement id to the banner's onUpdate when it
 * runs; getAdvId is read at run time, not when the task is built.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.readerapi.entity.AdvertisementData;

class AdvertisementRunnable implements Runnable {

    final AdvtisementBannerView banner;
    final String key;
    final AdvertisementData data;

    AdvertisementRunnable(AdvtisementBannerView bannerView, String bannerKey, AdvertisementData bannerData) {
        this.banner = bannerView;
        this.key = bannerKey;
        this.data = bannerData;
    }

    public void run() {
        banner.onUpdate(key, data.getAdvId());
    }
}
