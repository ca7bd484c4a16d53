/*
 * Connects JavaScript running in a WebView to native reader features. Most @JavascriptInterface
 * methods take a JSON string from the page and read fields with optString or optInt, which give ""
 * or 0 when a key is missing. They then start an activity, show a toast, update the shared
 * ObjectCache, or post a Runnable task to the main looper, since Android calls bridge methods on a
 * WebView worker thread. jsEarnTask, jsEarnReadTask and jsClearEarnReadTask share the
 * EarnReadTimeBean cached under "earn_read_task_key": the first inserts or replaces entries, the
 * second adds read time to them and the third removes them. The ad fields adCount, adClass, adId
 * and adsData keep their values between calls to funFetchAds.
 */
package com.ixneren.reader.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ixneren.reader.ui.ChapterContentActivity;
import com.ixneren.reader.ui.DialogHelper;
import com.ixneren.reader.ui.EarnIntegralActivity;
import com.ixneren.reader.ui.NearLedActivity;
import com.ixneren.reader.ui.NearMainActivity;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.dialog.LocationPickerDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.view.DetailWebViewActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.reader.util.AdvertisementService;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.entity.EarnReadTimeBean;
import com.ixneren.readerapi.entity.EarnReadTimeData;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Android implements Serializable{

	/**
	 * Context used for every activity start, toast, service start and preference access; several
	 * activity starts add FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not
	 * an Activity.
	 */
	Context mContext;
	/**
	 * WebView wrapper that funWebClearCache, funPostH5Ads and funTouchInAdSlider call into; only
	 * funWebClearCache checks it for null first.
	 */
	WebViewController controller;

	Handler mNotifyHandler;
	Dialog mDialog = null;
	private String TAG=H5Android.class.getSimpleName();	
	/**
	 * Reused by startNewWebView and overwritten on each page it opens.
	 */
	private Intent mIntent = null;

	private View view;

	private boolean bHasUpdate = false;

	/**
	 * Main-looper handler that receives the location picker's result; created in the constructor
	 * and recreated by modifyAddress if it is null.
	 */
	private AddressUpdateHandler addressHandler = null;

	private static final long serialVersionUID = 534022995350381242L;
	
	/**
	 * Preferences wrapper that holds the current book id and that book's accumulated read time,
	 * both read and reset by jsEarnReadTask.
	 */
	private SystemSettingSharedPreferencesUtils sp;
	/**
	 * Shared object cache holding the earn-task bean under "earn_read_task_key" and the
	 * per-creation-time download lists written by jsDownloadApk.
	 */
	private ObjectCache mACache;

	private static final String FUN_DETECTIONVERSION = "detectionNewVersion";
	private static final String FUN_MODIFYADDRESS = "modifyAddress";
	private static final String FUN_ADS_DATA = "fetchAdsData";
	private static final String FUN_ADS_DATA_CLICK = "clickAdsData";
	private static final String FUN_TOUCHINADSLIDER = "touchInAdSlider";
	
	private static final String FUN_CLEAR_WEB_CACHE = "clearWebCache";

	/**
	 * Key that funFetchAds passes to AdvertisementManager to get the AdvertisementData whose info
	 * selects the ad source.
	 */
	private static final String H5_ADS_ID = "GG-37";

	/**
	 * Set by funFetchAds from the page's request, together with adClass and adId; all three are
	 * reset when parsing that request fails.
	 */
	private int adCount = 0;

	private String adClass = null;

	private String adId = null;

	/**
	 * Holds the last item taken from GlobalApp's cached list by funFetchAds.
	 */
	private Object adsData;

	/**
	 * Time in milliseconds of the last accepted startNewWebView call, used to drop repeated opens
	 * within one second.
	 */
	private long lastClicked = 0L;

	/**
	 * Opens the reader on a book sent as {bookId, bookName, author}. Nothing happens when json is
	 * empty or any of the three fields is missing. With no network only a toast is shown. A
	 * LogItem is sent before the ShelfBook and ReadIntent are built.
	 */
	@JavascriptInterface
	public void jsProbationRead(String json) {
		LogUtils.d("ygzhang", "H5Android jsProbationRead json = " + json);
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				String bookId = jsonObject.optString("bookId");
				String bookName = jsonObject.optString("bookName");
				String author = jsonObject.optString("author");
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					//判断是否为空
					if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookName) || TextUtils.isEmpty(author)) {
						return;
					}
					LogItem item = new LogItem();
					item.setDid(bookId);
					item.setPft("2001");
					item.setPfp("1-61");
					LogReporter.getInstance().sendLog(item);

					ShelfBook book = new ShelfBook();
					book.setBookId(bookId);
					book.setBookName(bookName);
					book.setCustomBookType(IBook.BookType.Type_IxneRen);
					book.setAuthorName(author);

					//开始阅读
					ReadIntent readIntent = new ReadIntent();
					// The chapter id is set to an empty string; ReadActivity receives the whole
					// ReadIntent under the "ChapterIntent" key.
					readIntent.setChapterId("");
					readIntent.setSourceType(SOURCE_TYPE.ST_BOOKINTRODUCTION);
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					intent.setClass(mContext, ReadActivity.class);
					readIntent.setShelfBook(book);
					bundle.putSerializable("ChapterIntent", readIntent);
					intent.putExtras(bundle);
					// NEW_TASK lets the start succeed from a non-Activity context; CLEAR_TOP
					// clears any activities above an existing ReadActivity in the task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Dismisses the web dialog at once on the calling thread, then runs JsDownloadTask with the
	 * raw json on the main looper.
	 */
	@JavascriptInterface
	public void jsDownLoad(String json) {
		new DialogHelper().dismissWebDialog();
		new Handler(Looper.getMainLooper()).post(new JsDownloadTask(this,json));
	}

	/**
	 * Opens ChapterContentActivity for a book. Unlike jsProbationRead, only bookId and bookName
	 * must be non-empty, so author may be "". bookName is sent both as "bookName" and
	 * "higherName", and a ShelfBook copy is added under "book_data".
	 */
	@JavascriptInterface
	public void jsFetchVolume(String json) {
		LogUtils.d("ygzhang", "H5Android jsFetchVolume json = " + json);
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				String bookId = jsonObject.optString("bookId");
				String bookName = jsonObject.optString("bookName");
				String author = jsonObject.optString("author");
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					//判断是否为空
					if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookName)) {
						return;
					}
					Intent intent = new Intent(mContext, ChapterContentActivity.class);
					intent.putExtra("bookId", bookId);
					intent.putExtra("bookName", bookName);
					intent.putExtra("higherName", bookName);
					intent.putExtra("authorPenname", author);
					ShelfBook book = new ShelfBook();
					book.setBookId(bookId);
					book.setBookName(bookName);
					book.setAuthorName(author);
					intent.putExtra("book_data", book);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes type (0 if absent) and birthDay ("" if absent) to ShowDialogTask on the main thread;
	 * any exception while parsing is swallowed without logging.
	 */
	@JavascriptInterface
	public void jsAlterUserInfo(String json) {
		LogUtils.d(TAG, "jsAlterUserInfo:"+json);
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				int type = jsonObject.optInt("type");
				String birthDay = jsonObject.optString("birthDay");
				new Handler(Looper.getMainLooper()).post(new ShowDialogTask(this,type,birthDay));
			}catch (Exception e){
				
			}
			
		}
	}
	/**
	 * Main-looper handler created once in the constructor and shared by the bridge methods that
	 * post tasks.
	 */
	private Handler mMainHandler;

	Dialog mCommonDialog = null;

	/**
	 * Both mMainHandler and addressHandler are bound to the main looper, so the bridge can be
	 * built on any thread and still post UI work to the right one.
	 */
	public H5Android(Context context, WebViewController controller, Handler handler){
		mContext = context;
		this.controller = controller;
		sp = new SystemSettingSharedPreferencesUtils(mContext);
		mACache = ObjectCache.getInstance(mContext);
		mNotifyHandler = handler;
		mMainHandler = new Handler(Looper.getMainLooper());
		addressHandler = new AddressUpdateHandler(this);
	}

	/**
	 * Passes type, url and height unchanged to ShowPanelTask on the main thread; height stays a
	 * string here.
	 */
	@JavascriptInterface
	public void jsCommonShowDialog(String json){
		LogUtils.d(TAG, "jsCommonShowDialog:" + json);

		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				int type = jsonObject.optInt("type");
				String url = jsonObject.optString("url");
				String height = jsonObject.optString("height");
				mMainHandler.post(new ShowPanelTask(this,type,url,height));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the same type, url and height fields as jsCommonShowDialog and hands them to
	 * WebActionTask on the main thread; parse errors are ignored.
	 */
	@JavascriptInterface
	public void jsCommonCloseDialog(String json){
		LogUtils.d(TAG, "jsCommonCloseDialog:" + json);
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				int type = jsonObject.optInt("type");
				String url = jsonObject.optString("url");
				String height = jsonObject.optString("height");
				mMainHandler.post(new WebActionTask(this,type,url,height));
			} catch (JSONException e) {
			}
		}
	}
	
	
	/**
	 * Hands url, type and the "showAd" value to NetworkToastWebTask; a missing showAd becomes 0.
	 */
	@JavascriptInterface
	public void jsCreateNewWebActivity(String json){
		
		LogUtils.d(TAG, "jsCreateNewWebActivity:" + json);
		
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				int type = jsonObject.optInt("type");
				String url = jsonObject.optString("url");
				int shouldAddUrlParams = jsonObject.optInt("showAd");
				mMainHandler.post(new NetworkToastWebTask(this,url,type,shouldAddUrlParams));
			} catch (JSONException e) {
			}
		}
		
	}
	
	@JavascriptInterface
	public void jsChangeAccount(String json){
		LogUtils.d(TAG, "jsChangeAccount:" + json);
		// The GlobalApp instance is fetched on the bridge thread and passed to SetUserTask
		// together with userId (0 if absent) and userName.
		GlobalApp app = GlobalApp.getInstance();
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				int userId = jsonObject.optInt("userId");
				String userName = jsonObject.optString("userName");
				mMainHandler.post(new SetUserTask(this,userId,app,userName));
			} catch (JSONException e) {
			}
		}
	}
	
	/**
	 * Logs the visit, then opens NearMainActivity when "near_led_flag_info" is true in preferences
	 * and NearLedActivity otherwise. Every shelf book id not in the exclusion array below is
	 * joined with commas into the "lbs_shelf_books_id_data" extra.
	 */
	@JavascriptInterface
	public void jsNearPeople(){
		LogUtils.d(TAG, "jsNearPeople use");
		LogItem item = new LogItem();
		item.setDid("");
		item.setPft("5010");
		item.setPfp("1-1");
		LogReporter.getInstance().sendLog(item);
		
		Intent intent= null;
		GlobalApp app = GlobalApp.getInstance();
		// Loads all shelf books from the database on the calling bridge thread.
		List<ShelfBook> shelfBooks = GlobalApp.getReaderDatabase(mContext).getShelfBookDao().loadAll();
		
		if (sp.getBoolean("near_led_flag_info", false)) {
			intent = new Intent(mContext, NearMainActivity.class);
		}else {
			intent = new Intent(mContext, NearLedActivity.class);
		}
		StringBuilder shelfBookBelongAuthorNearBooksIdStringBuilder = new StringBuilder();
		//这些书籍不能传回书籍ids
        String[] excludeShelfBooks = new String[]{
				"60349695", "60002321","50003627", "50003858","60454324", "358089"
		};
		// Example: shelf ids "11" and "22" build "11,22,", and the subSequence below cuts the
		// trailing comma, giving "11,22". If every book is excluded, the builder stays empty and
		// no extra is added.
		if(shelfBooks != null && !shelfBooks.isEmpty()){
			for(IBook book : shelfBooks){
				if(book instanceof ShelfBook){
					String bookId = ((ShelfBook) book).getBookId();
					boolean isExclude = false;
					// Linear scan of the fixed exclusion array; a match on any entry drops the
					// book.
					for(String id:excludeShelfBooks){
						if(id.equals(bookId)){
							isExclude = true;
							break;
						}
					}
					
					if(!isExclude){
						shelfBookBelongAuthorNearBooksIdStringBuilder.append(bookId);
	    				shelfBookBelongAuthorNearBooksIdStringBuilder.append(",");
					}
				}
			}
			if(!TextUtils.isEmpty(shelfBookBelongAuthorNearBooksIdStringBuilder.toString())){
				intent.putExtra("lbs_shelf_books_id_data", shelfBookBelongAuthorNearBooksIdStringBuilder.subSequence(0,shelfBookBelongAuthorNearBooksIdStringBuilder.length()-1).toString());
			}
		}
		
		// Started whether or not the id extra was added.
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void jsDoJumpShelf(){
		LogUtils.d(TAG, "jsDoJumpShelf use");
		// Posts OpenFrameTab1Task to the main looper; the page passes no data.
		new Handler(Looper.getMainLooper()).post(new OpenFrameTab1Task(this));
	}
	
	@JavascriptInterface
	public void jsDoJumpMy(){
		LogUtils.d(TAG, "jsDoJumpMy use");
		// Posts OpenFrameTab4Task to the main looper; the page passes no data.
		new Handler(Looper.getMainLooper()).post(new OpenFrameTab4Task(this));
	}

	/**
	 * Opens url in a new web activity at most once per second. Urls not starting with "http" are
	 * completed by UrlManager.getCommonUrl. webType 0 picks StartNewWebActivity and any other
	 * value picks DetailWebViewActivity. Example: with lastClicked 5000, a call at 5600 is ignored
	 * (600 < 1000) and a call at 6000 proceeds.
	 */
	public void startNewWebView(String url, int refreshFlag, int webType){
		long currentTimeMillis = System.currentTimeMillis();
		//1秒内防止重复打开
		if(currentTimeMillis - lastClicked >= 1000L){
			// lastClicked is updated before the url check, so a call with an empty url still
			// starts a new one-second window.
			lastClicked = currentTimeMillis;
			if(!TextUtils.isEmpty(url)){
				if(!url.startsWith("http")){
					url = UrlManager.getCommonUrl(url);
				}
				if(webType == 0){
					mIntent = new Intent(mContext, StartNewWebActivity.class);
				}else{
					mIntent = new Intent(mContext, DetailWebViewActivity.class);
				}
				mIntent.putExtra("url", url);
				mIntent.putExtra("web_refresh_flag", refreshFlag);
				mContext.startActivity(mIntent);
			}
		}
	}
	
	/**
	 * Starts EarnIntegralActivity first, then asks GlobalApp to finish the activity behind
	 * mContext; params are only logged.
	 */
	@JavascriptInterface
	public void jsEarnIntegral(String params){
		LogUtils.log(this, "jsEarnIntegral  params =  " + params);
		Intent intent = new Intent(mContext, EarnIntegralActivity.class);
		mContext.startActivity(intent);
		GlobalApp.getInstance().finishActivity(mContext);
	}

	@JavascriptInterface
	public void jsIsOnLine(){
		// Only the offline case is reported, with a toast; nothing is returned to the page.
		if(!AndroidUtils.isOnline(mContext)){
			Toast.makeText(mContext, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff0c\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
		}
	}
	
	@JavascriptInterface
	public void jsToastUtil(String json){
		LogUtils.d(TAG, "jsToastUtil:" + json);
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				String msg = jsonObject.optString("msg");
				if(!TextUtils.isEmpty(msg)){
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@JavascriptInterface
	public void jsOneKeyRegist(){
		LogUtils.d(TAG, "jsOnkeyRegist");
		// Posts OpenTabChangedTask to the main looper; the page passes no data.
		new Handler(Looper.getMainLooper()).post(new OpenTabChangedTask(this));
	}
	
	@JavascriptInterface
	public void jsDoShare(String json){
		LogUtils.d(TAG, "jsDoShare:" + json);
		// The json is only logged; ShowNotifyTask is posted without it.
		new Handler(Looper.getMainLooper()).post(new ShowNotifyTask(this));
	}
	
	/**
	 * Handles location results on the main looper while holding its H5Android only through a
	 * WeakReference, so a pending message does not keep the bridge alive. Messages that arrive
	 * after the bridge is collected are dropped.
	 */
	class AddressUpdateHandler extends Handler {

		WeakReference<H5Android> owner;
		
		public AddressUpdateHandler(H5Android h5Android){
			super(Looper.getMainLooper());
			owner = new WeakReference<>(h5Android);
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			if(owner == null || owner.get() == null)
				return;
			
			if(owner != null && owner.get() != null)
			switch (msg.what) {
			// Only a message with a non-empty String in obj takes effect: it posts
			// JsUpdateCityTask with that text and shows a toast.
			case MessageCenter.MSG_CODE_1284:
				String info = (String)msg.obj;
				if(!TextUtils.isEmpty(info)) {
					new Handler(Looper.getMainLooper()).post(new JsUpdateCityTask(this,info));
					Toast.makeText(mContext, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * Handles task claims from the page. type 1 sets the daily-login flag and sends queued log
	 * actions at once. type 2 parses "data" into an EarnReadTimeData and upserts it by id in the
	 * cached bean. Other types do nothing.
	 */
	@JavascriptInterface
	public void jsEarnTask(String data) {
		LogUtils.log(this, "jsEarnTask  \u9886\u53d6\u4efb\u52a1   " + data);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				int type = json.optInt("type");//type=1 每日登录
				if (type == 1) {
					SystemSettingSharedPreferencesUtils utils = new SystemSettingSharedPreferencesUtils(mContext);
					utils.setDailyLoginFlag(true);
					LogReporter.getInstance().sendActionNow();
				} else if (type == 2) {//阅读时长任务
					String jsonData = json.optString("data");
					LogUtils.log(this, "jsEarnTask >>>>>>>>>>>>> " + jsonData);
					EarnReadTimeData earnLogBean = JsonUtil.fromJson(jsonData, EarnReadTimeData.class);
					LogUtils.log(this, "jsEarnTask >>>>>>>>>>>>> " + earnLogBean);
					// Upsert: with no cached bean, a new bean with a one-element list is made.
					// Otherwise an entry with the same id is replaced in place, or the new one is
					// appended. Example: cached ids [3, 5]; incoming id 5 replaces index 1, and
					// incoming id 9 is appended.
					EarnReadTimeBean earnTask = (EarnReadTimeBean) mACache.getObject("earn_read_task_key");
					if (earnTask == null) {
						earnTask = new EarnReadTimeBean();
						ArrayList<EarnReadTimeData> dataList = new ArrayList<EarnReadTimeData>();
						dataList.add(earnLogBean);
						earnTask.setData(dataList);

					} else {
						List<EarnReadTimeData> dataList = earnTask.getData();
						int i = fetchCacheDataById(dataList, earnLogBean.getId());
						if (i > -1) {
							dataList.set(i, earnLogBean);
						} else {
							dataList.add(earnLogBean);
						}
						earnTask.setData(dataList);
					}
					LogUtils.d(TAG, "jsEarnReadTask json:" + JsonUtil.toJson(earnTask));
					// The whole bean is written back so the change is kept in ObjectCache.
					mACache.putObject("earn_read_task_key",earnTask);
				}
			} catch (JSONException e) {
				LogUtils.log(this, "jsEarnTask json \u6570\u636e\u89e3\u6790\u5931\u8d25");
			}
		}
	}

	/**
	 * Adds the read time stored for the current book to every cached earn task and sends the
	 * result to the page. No current book, or a stored -1, counts as 0. The book's stored time is
	 * reset to 0, so each call uses that time only once.
	 */
	@JavascriptInterface
	public void jsEarnReadTask(String json){
		LogUtils.d(TAG, "jsEarnReadTask:" + json);
		String currentBookId = sp.getCurrentBookId();
		int readTime = 0;
		if (TextUtils.isEmpty(currentBookId)) {
			readTime = 0;
		} else {
			readTime = sp.getReadTime(sp.getCurrentBookId());
			if (readTime == -1) {
				readTime = 0;
			}
		}
		sp.setReadTime(currentBookId,0);
		EarnReadTimeBean earnTaskBean = (EarnReadTimeBean) mACache.getObject("earn_read_task_key");
		LogUtils.log(this, "jsEarnReadTask >>>>>>>>>>>>> " + earnTaskBean);

		ArrayList<EarnReadTimeData> updatedList = new ArrayList<>();
		// With no cached tasks, EarnReadTimeNullTask is posted and nothing is written to the
		// cache.
		if (earnTaskBean == null || earnTaskBean.getData() == null || earnTaskBean.getData().isEmpty()) {
			new Handler(Looper.getMainLooper()).post(new EarnReadTimeNullTask(this));
			return;
		}

		// Each new entry carries only id and the summed readtime. Example: readTime 30 with cached
		// readtimes 100 and 50 gives 130 and 80.
		for (int i = 0; i < earnTaskBean.getData().size(); i++) {
			EarnReadTimeData earnLog = earnTaskBean.getData().get(i);
			EarnReadTimeData updated = new EarnReadTimeData();
			updated.setId(earnLog.getId());
			updated.setReadtime(earnLog.getReadtime() + readTime);
			updatedList.add(updated);
		}
		if (updatedList != null && !updatedList.isEmpty()) {
			earnTaskBean.setData(updatedList);
			mACache.putObject("earn_read_task_key", earnTaskBean);
		}
		sp.setReadTime(currentBookId,0);
		String jsonData = JsonUtil.toJson(earnTaskBean);
		LogUtils.log(this, ">>>>>>>>>>>>>" + jsonData);
		// The updated bean's JSON reaches the page through EarnReadTimeTask on the main thread.
		new Handler(Looper.getMainLooper()).post(new EarnReadTimeTask(this, jsonData));
	}

	@JavascriptInterface
	public void jsClearEarnReadTask(String json){
		LogUtils.d(TAG, "jsClearEarnReadTask:" + json);
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				String data = jsonObject.optString("data");
				if(!TextUtils.isEmpty(data)){
					String[] datas = data.split(",");
					EarnReadTimeBean earnLogBean = (EarnReadTimeBean) mACache.getObject("earn_read_task_key");
					if (earnLogBean == null || earnLogBean.getData() == null || earnLogBean.getData().isEmpty()) {
						return;
					}
					List<EarnReadTimeData> dataList = earnLogBean.getData();
					for (int i = 0;i < datas.length;i++){
						// Removal goes through the iterator, which lets the list be changed while
						// it is being walked.
						Iterator it = dataList.iterator();
						while(it.hasNext()){
							EarnReadTimeData item = (EarnReadTimeData) it.next();
							// Ids are compared as text against item.getId()+"", so a token must
							// match the id's decimal form exactly, e.g. "7" matches id 7.
							if(datas[i].equals(item.getId()+"")){
								it.remove();
							}
						}
					}
					if(dataList.isEmpty())
						mACache.remove("earn_read_task_key");
					else{
						earnLogBean.setData(dataList);
						mACache.putObject("earn_read_task_key",earnLogBean);
					}
				}
			} catch (JSONException e) {
				LogUtils.log(this, "jsEarnTask json \u6570\u636e\u89e3\u6790\u5931\u8d25");
			}
		}
	}
	
	/**
	 * Returns the position of the first non-null entry whose id equals index, or -1 for a null,
	 * empty or unmatched list. The index parameter holds an id, not a position.
	 */
	public int fetchCacheDataById(List<EarnReadTimeData> earnLog, int index) {
		if (earnLog != null && !earnLog.isEmpty()) {
			for (int i = 0; i < earnLog.size(); i++) {
				EarnReadTimeData item = earnLog.get(i);
				if (item != null && item.getId() == index) {
					return i;
				}
			}
		}
		return -1;
	}
	
	@JavascriptInterface
	public void jsIsInstalled(String json){
		LogUtils.log(this, "jsIsInstalled :" + json);
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				String packname = jsonObject.optString("packname");
				String index = jsonObject.optString("index");
				String integral = jsonObject.optString("integral");
				
				boolean hasInstalled = AndroidUtils.isPackageInstalled(mContext, packname);
				
				if(hasInstalled){
						new Handler(Looper.getMainLooper()).post(new JsInstalledSuccessTask(this,index,integral));
				} else{
						new Handler(Looper.getMainLooper()).post(new JsInstalledFailTask(this,index,integral));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@JavascriptInterface
	public void jsDownloadApk(String json) {
		LogUtils.log(this, "jsDownloadApk params:" + json);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int earnId = jsonObject.optInt("earnId");
				String apkname = jsonObject.optString("packname");
				int index = jsonObject.optInt("type");
				int adStatus = jsonObject.optInt("adtype");
				String downurl = jsonObject.optString("downurl");
				String createTime = jsonObject.optString("time");

				EarnLogBean earnLogBean = new EarnLogBean();
				earnLogBean.setCreateTime(createTime);
				earnLogBean.setEarnApkName(apkname);
				earnLogBean.setEarnId(earnId);
				earnLogBean.setEtype(adStatus);
				
				String userTaskKey = createTime+"_temp";
				
				mACache.putObject("earn_integral_data_key", createTime);
				// Upsert by apk name through fetchCacheData: an entry for the same package is
				// replaced, otherwise the new one is appended. A missing or empty list is replaced
				// by a new one-element list.
				List<EarnLogBean> earnLog = (List<EarnLogBean>) mACache.getObject(userTaskKey);
				if (earnLog != null && !earnLog.isEmpty()) {
					int i = fetchCacheData(earnLog, apkname);
					if (i >= 0) {
						earnLog.set(i, earnLogBean);
					}else{
						earnLog.add(earnLogBean);
					}
					mACache.putObject(userTaskKey, (Serializable) earnLog);
				} else {
					ArrayList arrayList = new ArrayList<EarnLogBean>();
					arrayList.add(earnLogBean);
					mACache.putObject(userTaskKey, (Serializable) arrayList);
				}
				
				// Without downurl only the cache changes. With it, a LogItem is sent and
				// AdvertisementService is started with the url in "Down_App_Action".
				if(!TextUtils.isEmpty(downurl)){
					
					LogItem logItem = new LogItem();
					logItem.setDid(earnId+"");
					logItem.setPft("2700");
					logItem.setPfp("1-5");
					try {
						// The apk name is URL-encoded as UTF-8 for the log message; UTF-8 is
						// always supported, so this catch is not expected to run.
						logItem.setMsg("zt_native_"+URLEncoder.encode(apkname, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					LogReporter.getInstance().sendLog(logItem);
					
					//APK 下载
					Intent intent = new Intent(mContext,AdvertisementService.class);   
					intent.putExtra("Down_App_Action", downurl);   
					mContext.startService(intent);  
					Toast.makeText(mContext, "\u5e94\u7528\u4e0b\u8f7d\u4e2d", Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	@JavascriptInterface
	public void jsAdJumpWeb(String params){
		LogUtils.log(this, "jsAdJumpWeb params:" + params);
	}
	

	
	/**
	 * Returns the index of the first entry whose non-empty apk name equals apkname, or -1; entries
	 * with a null or empty name never match.
	 */
	public int fetchCacheData(List<EarnLogBean> earnLog,String apkname) {
		if (earnLog != null && !earnLog.isEmpty()) {
			for (int i = 0; i < earnLog.size(); i++) {
				EarnLogBean item = earnLog.get(i);
				if (item!=null && !TextUtils.isEmpty(item.getEarnApkName()) && item.getEarnApkName().equals(apkname)) {
					return i;
				}
			}
		}
		return -1;
	}
	
	
	@JavascriptInterface
	public void jsControlClient(String json){
		LogUtils.info(TAG, "jsControlClient json:"+json);
		if(mMainHandler != null)
			mMainHandler.post(new JsFunDispatchTask(this, json));
	}
	

	/**
	 * Clears the WebView cache through the controller; exceptions are printed, not rethrown.
	 */
	final void funWebClearCache(){
		if(controller != null){
			try {
				controller.clearCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void jsControlAds(String json){
		LogUtils.info(TAG,"jsControlAds json:"+json);
		if(mMainHandler != null){
			mMainHandler.post(new JsAdsDispatchTask(this,json));
		}


	}
	
	final void funClickAds(String data){
				if (adsData == null) {
					return;
				}
	}
	
	/**
	 * Reads num, adClass and adid. getInt and getString throw when a key is missing, and the catch
	 * then resets all three, so a partial request leaves none of them set. Empty data keeps
	 * earlier values. The ad source under H5_ADS_ID is then checked, and for "GDT" or "JUXIAO" the
	 * first cached item is taken.
	 */
	final void funFetchAds(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				adCount = json.getInt("num");
				adClass = json.getString("adClass");
				adId = json.getString("adid");
			} catch (JSONException e) {
				e.printStackTrace();
				adCount = 0;
				adClass = null;
				adId = null;
			}
		}

		AdvertisementData advertisementData = AdvertisementManager.getInstance().getAdvertisementData(H5_ADS_ID);

		if (advertisementData == null) {
			LogUtils.log(this, "H5 ads sdk is null");
			return;
		}else{
			String sdk = advertisementData.getInfo();
			LogUtils.log(this, "H5 ads sdk is "+sdk);
			if(TextUtils.isEmpty(sdk))
				return;
			if(sdk.equals("GDT")){
				List gdtData = GlobalApp.getInstance().getCachedList();
				if (gdtData == null || gdtData.isEmpty()) {
					LogUtils.log(this, "funFetchAds getAdsData is null");
				} else {
					LogUtils.log(this, "funFetchAds getAdsData gdtData size is " + gdtData.size());
					// remove(0) takes the item out of GlobalApp's shared list, so each fetch uses
					// up one cached ad; a list of 3 is left with 2.
					adsData = gdtData.remove(0);
					funPostH5Ads(adClass);
				}
			} else if(sdk.equals("JUXIAO")){
				List juxiaoData = GlobalApp.getInstance().getCachedList();
				if (juxiaoData == null || juxiaoData.isEmpty()) {
					LogUtils.log(this, "funFetchAds getAdsData is null");
				} else {
					LogUtils.log(this, "funFetchAds getAdsData gdtData size is " + juxiaoData.size());
					adsData = juxiaoData.remove(0);
					funPostH5Ads(adClass);
				}
			}
		}
	}

	/**
	 * Calls the page's fetchAdsInNative(null) through the controller when adsData is null.
	 */
	private void funPostH5Ads(String adClass){
		if(adsData == null)
			controller.loadUrl("javascript:fetchAdsInNative(null)");
	}


	/**
	 * Forwards the "action" string ("" when missing) to the controller's slider handling.
	 */
	final void funTouchInAdSlider(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject obj = new JSONObject(json);
				controller.handleSliderTouch(obj.optString("action"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends a LogItem on every call, even when json is empty. A non-empty verinfo opens
	 * VersionUpdateDialog with it and the version; otherwise a toast is shown.
	 */
	final void detectionNewVersion(String json){
		LogItem item = new LogItem();
		item.setPft("2001");
		item.setPfp("1-116");
		LogReporter.getInstance().sendLog(item);
		
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				String verInfo = jsonObject.optString("verinfo");
				String verCode = jsonObject.optString("version");
				if(!TextUtils.isEmpty(verInfo)){
					VersionUpdateDialog dialog = new VersionUpdateDialog(mContext, verInfo, verCode);
					dialog.show();
				} else {
					Toast.makeText(mContext, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * When online, opens LocationPickerDialog with addressHandler, whose handleMessage applies the
	 * result; the handler is recreated first if it is null. When offline, only a toast is shown.
	 */
	final void modifyAddress(){
		if(AndroidUtils.isOnline(mContext)){
			if(addressHandler == null)
				addressHandler = new AddressUpdateHandler(this);
			LocationPickerDialog dialog = new LocationPickerDialog(mContext, addressHandler);
			dialog.show();
		} else {
			Toast.makeText(mContext, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
		}
			
	}
}
