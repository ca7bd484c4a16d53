/*
 * Runs one step of CommonViewPager's carousel for each message. It advances currentPosition, may
 * switch the adapter's selected advertisement URL to a new weighted pick, and schedules the next
 * step with what 1 on the pager's autoScrollHandler. If pagerAdapter is null, nothing is
 * rescheduled and the loop stops.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;

class CarouselHandler extends Handler {

	final CommonViewPager pager;

	CarouselHandler(CommonViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (pager.pagerAdapter != null) {
			// The position wraps around: with 3 pages, position 2 becomes 0.
			pager.currentPosition = (pager.currentPosition + 1) % pager.pagerAdapter.getCount();
			AdvertisementData mAdData = pager.pagerAdapter.getAdvertisementData();
			AdvertisementUrl curUrl = (AdvertisementUrl) pager.pagerAdapter.getCurrentUrl();
			if (mAdData != null) {
				AdvertisementUrl newUrl = mAdData.getSelectWeightUrl();
				// When the pick has no SDK id, it is compared with the current URL by image URL;
				// otherwise it is compared by SDK id.
				if (TextUtils.isEmpty(newUrl.getSdkId())) {
					if (curUrl == null || curUrl.getImageUrl().equals(newUrl.getImageUrl())) {
						// 选中的广告未改变
					} else {
						pager.pagerAdapter.setSelectedUrl(newUrl);
						pager.setCurrentItem(pager.currentPosition, false);
					}
					// The delay is at least 10 seconds: a value of 4 gives 10000 ms and 15 gives
					// 15000 ms.
					int sendTime = newUrl.getImgcirculation() < 10 ? 10 : newUrl.getImgcirculation();
					pager.autoScrollHandler.sendEmptyMessageDelayed(1, sendTime * 1000);
				} else {
					if (curUrl == null || curUrl.getSdkId().equals(newUrl.getSdkId())) {
						// 上次不是要请求SDK就是当前需要请求的SDK没有改变
					} else {
						pager.pagerAdapter.setSelectedUrl(newUrl);
						pager.setCurrentItem(pager.currentPosition, false);
					}
					int time = newUrl.getImgcirculation();
					pager.autoScrollHandler.sendEmptyMessageDelayed(1, time < 10 ? 10000 : time * 1000);
				}
			} else {
				// Without ad data, the pager's intervalSeconds is used with the same 10-second
				// minimum.
				pager.autoScrollHandler.sendEmptyMessageDelayed(1, pager.intervalSeconds < 10 ? 10000 : pager.intervalSeconds * 1000);
			}
		}
	}

}
