/*
 * Callback pair: one receives advertisement data when it is ready, the other reports dismissal.
 */
package com.ixneren.reader.util;

import com.ixneren.readerapi.entity.AdvertisementData;

public interface AdvertisementListener {
    void onAdvertisementReady(AdvertisementData adCfg);
    void onAdvertisementDismissed();
}
