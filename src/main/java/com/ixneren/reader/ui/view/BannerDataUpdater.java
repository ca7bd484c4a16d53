/*
 * Runnable that, when run, stores the given advertisement data in the banner's advData field and
 * then has the banner bind that same data.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.readerapi.entity.AdvertisementData;

class BannerDataUpdater implements Runnable {

	final AdvtisementBannerView banner;
    final AdvertisementData data;
    
    BannerDataUpdater(AdvtisementBannerView banner, AdvertisementData data) {
        this.banner = banner;
        this.data = data;
    }

    public void run() {
        banner.advData = data;
        banner.bindData(data);
    }
}
