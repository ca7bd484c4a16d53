/*
 * Holds one advertisement's settings and its list of image URLs, and picks among those URLs.
 * hasUrlCache checks the ImageLoader disk cache for each non-empty image URL. hasWeight guards
 * getSelectWeightUrl, which draws one URL at random in proportion to its weight and otherwise
 * falls back to the first entry. The IBook methods return null or zero, so the object can be
 * handled as an IBook without carrying book data.
 */
package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdvertisementData implements IBook, Serializable {
	private static final long serialVersionUID = 1L;
	
	private String advId;	// 广告Id
	private int type;		// 广告类型
	private long showTime;	// 广告展示时间
	private int showChapterCount;	// 广告展示的章节数
	private int isavailable;
	private String info;			// 广告综述
	private List<AdvertisementUrl> urlsdata;	// 广告Url集合
	
	public String getAdvId() {
		return advId;
	}
	
	public void setAdvId(String advId) {
		this.advId = advId;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public int getShowChapterCount() {
		return showChapterCount;
	}

	public void setShowChapterCount(int showChapterCount) {
		this.showChapterCount = showChapterCount;
	}

	public int getIsavailable() {
		return isavailable;
	}

	public void setIsavailable(int isavailable) {
		this.isavailable = isavailable;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<AdvertisementUrl> getUrlsdata() {
		return urlsdata;
	}

	public void setUrlsdata(List<AdvertisementUrl> urlsdata) {
		this.urlsdata = urlsdata;
	}
	
	/**
	 * Returns true when there are no URLs, since nothing needs caching. Otherwise it returns false
	 * as soon as one non-empty image URL is missing from the ImageLoader disk cache; empty image
	 * URLs are skipped.
	 */
	public boolean hasUrlCache() {
		if (urlsdata == null || urlsdata.isEmpty()) {
			return true;
		} else {
			for (AdvertisementUrl advertisementUrl : urlsdata) {
				String imageUrl = advertisementUrl.getImageUrl();
				if (!TextUtils.isEmpty(imageUrl) && DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache()) == null)
					return false;
			}
			
			return true;
		}
	}

	/**
	 * True only if at least one URL has a positive weight, which keeps getSelectWeightUrl from
	 * calling nextInt with a zero bound.
	 */
	public boolean hasWeight() {
		if (urlsdata == null || urlsdata.isEmpty()) {
			return false;
		}
		for (AdvertisementUrl advertisementUrl : urlsdata) {
			if (advertisementUrl.getWeight() > 0)
				return true;
		}
		return false;
	}
	
	public AdvertisementUrl getSelectWeightUrl() {
		if(hasWeight()) {
			int totalWeight = 0;
			for (AdvertisementUrl advertisementUrl : urlsdata) {
				totalWeight += advertisementUrl.getWeight();
			}
			// Weights are scaled by ten, so the draw falls in 1..totalWeight*10. Example: weights
			// 2 and 3 give a total of 5 and a draw in 1..50; draws 1–20 pick the first URL and
			// draws 21–50 pick the second.
			int randomWeight = new Random().nextInt(totalWeight * 10) + 1;
			int currWeight = 0;
			for (int i = 0 ; i < urlsdata.size(); i++) {
				currWeight += urlsdata.get(i).getWeight() * 10;
				if (randomWeight <= currWeight) {
					return urlsdata.get(i);
				}
			}
		}
		
		// Reached when no URL has a positive weight: returns the first URL, or null when the list
		// is null or empty.
		return (urlsdata == null || urlsdata.isEmpty()) ? null : urlsdata.get(0); 
	}

	/**
	 * IBook members carry no data for an advertisement and return null or zero.
	 */
	@Override
	public Long getLastReadTime() {
		return null;
	}

	@Override
	public String getPinYinHeadChar() {
		return null;
	}

	@Override
	public int getSort() {
		return 0;
	}
	
	@Override
	public String getBookImg() {
		return null;
	}
}
