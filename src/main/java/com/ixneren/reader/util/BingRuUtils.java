/*
 * Fetches a native ad from a third-party source, parses its JSON into a BookInfo whose generic
 * fields serve as ad slots, wraps it as an AdvertisementData, and fires the tracking URLs the
 * response carried. register starts the request and puts a ReportHandler into MessageCenter;
 * AdRequestCallback receives this instance and the request data. The two report methods replay the
 * stored URLs through NetworkUtils, and the replies are only logged.
 */
package com.ixneren.reader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.BookInfo;
import com.ixneren.readerapi.entity.Category;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingRuUtils {
	
	Context context;
	private AdvertisementData advertisementData;
	private RequestService requestClient = new RequestService();
	private ReportHandler reportHandler;
	
	public BingRuUtils(Context context){
		this.context = context;
	}
	
	/**
	 * Requests first, then registers the handler; the report methods create their own handler if
	 * register was never called.
	 */
	public void register(AdvertisementData advertisementData){
		this.advertisementData = advertisementData;
		requestAd(advertisementData);
		reportHandler = new ReportHandler();
		MessageCenter.registerHandler(reportHandler);
	}
			
	/**
	 * When offline, nothing is requested and a short toast is shown instead.
	 */
	public void requestAd(AdvertisementData advertisementData){
		if(AndroidUtils.isOnline(context)){
			requestClient.getBingRuInfo(new AdRequestCallback(this, advertisementData));
		}else{
			Toast.makeText(context, "网络加载异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns null for empty input, a non-zero code or any JSONException. Fields map as: code to
	 * id, impid to title, link to updateTime, lnktyp to readCount, image id/iurl/imgtyp to
	 * imageId/author/chapterCount, word id/cnt/wtyp to intro/publisher/status, and the
	 * activereport, clickreport and impreport lists to tags, labels and genres.
	 */
	BookInfo parseResponse(String webcontent){
		BookInfo bookInfo = null;
		if(!TextUtils.isEmpty(webcontent)){
			try {
				JSONObject rootJson = new JSONObject(webcontent);
				if(rootJson!=null){
					bookInfo = new BookInfo();
					bookInfo.setId(rootJson.optInt("code"));
					// The id is set before this check, but a non-zero code discards the whole
					// object.
					if(rootJson.optInt("code")!=0){
						return null;
					}
					// getJSONArray and getJSONObject throw when a key is missing, so an absent
					// adsimp, impnative, adslot, image, word or report list ends in the catch and
					// a null result.
					JSONArray adsimps = rootJson.getJSONArray("adsimp");
					if(adsimps!=null){
						// Each entry overwrites the same fields, so with two adsimp entries only
						// the second's values remain; the nested image and word loops behave the
						// same way.
						for(int i=0;i<adsimps.length();i++){
							JSONObject adsimp = adsimps.getJSONObject(i);
							bookInfo.setTitle(adsimp.optString("impid"));
							
							
							JSONObject impnative = adsimp.getJSONObject("impnative");
							if(impnative!=null){
								bookInfo.setUpdateTime(impnative.optString("link"));
								bookInfo.setReadCount(impnative.optInt("lnktyp"));
								JSONObject adslot = impnative.getJSONObject("adslot");
								if(adslot!=null){
									JSONArray images = adslot.getJSONArray("image");
									if(images!=null){
										for(int j=0;j<images.length();j++){
											JSONObject image = images.getJSONObject(j);
											bookInfo.setImageId(image.optString("id"));
											bookInfo.setAuthor(image.optString("iurl"));
											bookInfo.setChapterCount(image.optInt("imgtyp"));
										}
									}
									JSONArray words = adslot.getJSONArray("word");
									if(words!=null){
										for(int j=0;j<words.length();j++){
											JSONObject word = words.getJSONObject(j);
											bookInfo.setIntro(word.optString("id"));
											bookInfo.setPublisher(word.optString("cnt"));
											bookInfo.setStatus(word.optInt("wtyp"));
										}
									}
								}
								
								JSONArray activerepors = impnative.getJSONArray("activereport");
								if(activerepors!=null){
									List<Category> tags = new ArrayList<Category>();
									for(int j=0;j<activerepors.length();j++){
										JSONObject activerepor = activerepors.getJSONObject(j);
										Category tag = new Category();
										tag.setUrl(activerepor.optString("url"));
										tag.setTime(activerepor.optInt("time"));
										tags.add(tag);
									}
									bookInfo.setTags(tags);
								}
								
								JSONArray clickrepors = impnative.getJSONArray("clickreport");
								if(clickrepors!=null){
									List<Category> labels = new ArrayList<Category>();
									for(int j=0;j<clickrepors.length();j++){
										JSONObject clickrepor = clickrepors.getJSONObject(j);
										Category label = new Category();
										label.setUrl(clickrepor.optString("url"));
										label.setTime(clickrepor.optInt("time"));
										labels.add(label);
									}
									bookInfo.setLabels(labels);
								}
								
								JSONArray imprepors = impnative.getJSONArray("impreport");
								if(imprepors!=null){
									List<Category> genres = new ArrayList<Category>();
									for(int j=0;j<imprepors.length();j++){
										JSONObject imprepor = imprepors.getJSONObject(j);
										Category genre = new Category();
										genre.setUrl(imprepor.optString("url"));
										genre.setTime(imprepor.optInt("time"));
										genres.add(genre);
									}
									bookInfo.setGenres(genres);
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				bookInfo = null;
			}
		}
		return bookInfo != null ? bookInfo : null;
	}
	
	/**
	 * A null requestData yields a fresh object with fixed id and info; otherwise the caller's
	 * object is modified and returned. With a BookInfo, urlsdata is replaced by a single entry
	 * whose image URL is the parsed iurl (stored as author) and whose quote URL is the parsed link
	 * (stored as updateTime).
	 */
	public AdvertisementData buildAdvertisement(BookInfo bookInfo, AdvertisementData requestData) {
		AdvertisementData advertisementData = null;
		if (requestData == null) {
			advertisementData = new AdvertisementData();
			advertisementData.setAdvId("GG-32");
			advertisementData.setInfo("BINGRU");
		} else {
			advertisementData = requestData;
		}
		if (bookInfo != null) {
			AdvertisementUrl adu = new AdvertisementUrl();
			List<AdvertisementUrl> urlsdatas = new ArrayList<AdvertisementUrl>();

			adu.setImageUrl(bookInfo.getAuthor());
			adu.setSdkId("BINGRU");
			adu.setNativeObj(bookInfo);
			adu.setQuoteUrl(bookInfo.getUpdateTime());
			urlsdatas.add(adu);

			advertisementData.setUrlsdata(urlsdatas);
		}
		return advertisementData != null ? advertisementData : null;
	}
	
	/**
	 * Requests each non-empty URL in genres, which parseResponse fills from impreport.
	 */
	public void sendActiveReports(BookInfo bookInfo){
		if(bookInfo!=null){
			List<Category> genres = bookInfo.getGenres();
			if(genres!=null){
				for (Category genre : genres) {
					String url = genre.getUrl();
					if(!TextUtils.isEmpty(url)){
						if(reportHandler==null){
							reportHandler = new ReportHandler();
						}
						NetworkUtils.startDownload(context, reportHandler, url, null, null, true);
					}
				}
			}
		}
	}
	
	
	/**
	 * Requests each non-empty URL in labels, which parseResponse fills from clickreport.
	 */
	public void sendClickReports(BookInfo bookInfo){
		if(bookInfo!=null){
			List<Category> labels = bookInfo.getLabels();
			if(labels!=null){
				for (Category label : labels) {
					String url = label.getUrl();
					if(!TextUtils.isEmpty(url)){
						if(reportHandler==null){
							reportHandler = new ReportHandler();
						}
						NetworkUtils.startDownload(context, reportHandler, url, null, null, true);
					}
				}
			}
		}
	}
	/**
	 * Only logs the body and URL of a message with code 200; other codes are ignored.
	 */
	private class ReportHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 200:{
				String content = NetworkUtils.getWebContent(msg);
				String urlHttp = (String) msg.obj;
				LogUtils.print(this, "webContent:"+content+",urlHttp:"+urlHttp);
				break;
			}
			default:
				break;
			}
		}
	}
}
