/*
 * Runs a background HandlerThread that polls the advertisement endpoint, forwards usable
 * AdvertisementData entries to a bound listener, caches the whole response and reschedules itself
 * after an interval the server may set. Clients bind to get the service through ServiceBinder and
 * then call setCallback; until they do, ads are still fetched and cached but not delivered. A
 * start Intent carrying a Down_App_Action URL queues an APK download on the same worker thread.
 * Download progress is posted to DownloadHandler on the main thread, which drives the shared
 * DownloadNotifier and launches the installer.
 */
package com.ixneren.reader.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.AdvertisementPreloader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.AdvertisementBean;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class AdvertisementService extends Service {
	private static final int MSG_LOAD_ADS = 0x100;
	private static final int MSG_DOWNLOAD_APP = 0x200;
	/**
	 * Set by a bound client and read on the worker thread; each delivery is skipped while it is
	 * null.
	 */
	private AdvertisementListener callback;
	private ObjectCache dataCache;
	private static DownloadNotifier notifier;
	private SystemSettingSharedPreferencesUtils settingsUtils;
	private AdvertisementHandler workHandler;
	private AdvertisementThread workerThread;
	private DownloadHandler downloadHandler;
	private GlobalApp globalApp ;

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder();
	}
	
	public void setCallback(AdvertisementListener callback){
		this.callback= callback;
	}
	
	public class ServiceBinder extends Binder{
		public AdvertisementService getService(){
			return AdvertisementService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notifier = DownloadNotifier.getInstance(this);
		settingsUtils = new SystemSettingSharedPreferencesUtils(this);
		// Built here on the main thread, so this no-argument Handler binds to the main looper and
		// notification updates and the installer launch run there.
		downloadHandler = new DownloadHandler();
		workerThread = new AdvertisementThread("advertisement_service");
		// Starting the worker also posts the first ad load with zero delay.
		workerThread.startWorker();
		globalApp = GlobalApp.getInstance();
		dataCache = ObjectCache.getInstance(globalApp);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.d("devtag", ">>>>>>>>>>>>>>>>>AdvertisementService onStartCommand");
		if(intent!=null){
			String appurl = intent.getStringExtra("Down_App_Action");
			if(!TextUtils.isEmpty(appurl)){
				if(workerThread==null){
					workerThread = new AdvertisementThread("advertisement_service");
					workerThread.startWorker();
				}
				Message msg = new Message();
				msg.what = MSG_DOWNLOAD_APP;
				msg.obj = appurl;
				// Routed through workHandler so the download runs on the worker thread, queued
				// behind any pending ad load.
				workHandler.sendMessage(msg);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.d("devtag", ">>>>>>>>>>>>>>>>>AdvertisementService onDestroy");
		if(workerThread!=null)
			workerThread.quit();
		// Quitting the looper drops the pending delayed MSG_LOAD_ADS, which ends the polling loop.
		workerThread = null;
	}

	private final class AdvertisementThread extends HandlerThread{
		public AdvertisementThread(String name) {
			super(name);
		}

		/**
		 * getLooper blocks until the started thread has prepared its looper, so workHandler exists
		 * and the first load is queued before this returns.
		 */
		public void startWorker(){
			if(workerThread!=null&&workerThread.isAlive()){
				workerThread.quit();
			}
			this.start();
			Looper looper = this.getLooper();
			if(looper!=null){
				workHandler = new AdvertisementHandler(looper,AdvertisementService.this);
				workHandler.sendEmptyMessageDelayed(MSG_LOAD_ADS, 0);
			}
		}
	}

    private class AdvertisementHandler extends Handler{
    	
    	private WeakReference<AdvertisementService> serviceRef;
    	
    	/**
    	 * Delay between loads in milliseconds: 30 seconds until a response supplies its own value
    	 * in minutes.
    	 */
    	private volatile long circulationTime = 30000;
    	
    	public AdvertisementHandler(Looper looper,AdvertisementService service){
    		super(looper);
    		this.serviceRef = new WeakReference<AdvertisementService>(service);
    		circulationTime = 30*1000;
    	}
    	
		@Override
		public void handleMessage(Message msg) {
			// Stops handling once the service behind the weak reference has been garbage
			// collected.
			if(serviceRef==null||serviceRef.get()==null){
				return;
			}
			switch (msg.what) {
			case MSG_LOAD_ADS:{
				try {
					ContentService contentService = new ContentService(AdvertisementService.this);
					AdvertisementBean ad = contentService.getAdvertisement();
					if(ad!=null&&ad.getCode()==0){
						// Keeps the global user id in step with the server's uid, both when none
						// is set yet (-1) and when it differs.
						if(globalApp.getUserId()==-1||globalApp.getUserId()!=ad.getUid()){
							GlobalApp.getInstance().setUserId(ad.getUid());
						}
						if(ad.getCirculationTime()>0){
							circulationTime = ad.getCirculationTime();
							// The server gives minutes, so a value of 5 becomes 5 * 60 * 1000 =
							// 300000 ms; a zero or negative value keeps the previous interval.
							circulationTime = circulationTime * 60 * 1000;
						}
						List<AdvertisementData> datas = ad.getData();
						if(datas!=null&&!datas.isEmpty()){
							for (AdvertisementData adData : datas) {
								if(adData!=null){
									// Types 4, 5 and 6 go to the listener at once; every other
									// type is delivered immediately only if its URL is already
									// cached, and is then handed to AdvertisementPreloader
									// together with the listener.
									if(adData.getType()==5||adData.getType()==4||adData.getType()==6){
										if(callback!=null){
											callback.onAdvertisementReady(adData);
										}
									}else{
										if(adData.hasUrlCache()){
											if(callback!=null)
												callback.onAdvertisementReady(adData);
										}
										AdvertisementPreloader.getInstance(adData, callback);
									}
								}
							}
						}
						// The whole response is stored under a key that includes the app version
						// name.
						dataCache.putObject(
								"advtise_cache_data" + UrlManager.getVersionName(), ad);
					}else if(callback!=null){
						callback.onAdvertisementDismissed();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Rescheduled after every load, including one that threw, so polling goes on until
				// the thread quits.
				workHandler.sendEmptyMessageDelayed(MSG_LOAD_ADS, circulationTime);
				break;
			}
			case MSG_DOWNLOAD_APP:{
				String appurl = (String)msg.obj;
				if(!TextUtils.isEmpty(appurl)){
					downloadResource(appurl);
			}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
		/**
		 * Shows the preparing notification first, makes sure the APK directory exists (mkdir
		 * creates only the last level), then lets ContentService fetch the file and report its
		 * progress to downloadHandler.
		 */
		private void downloadResource(String appurl){
			try {
				Message msg = Message.obtain();
				msg.what = -24;
				downloadHandler.sendMessage(msg);
				File appDir = new File(ReaderConfig.APK_DIR);
				if(!appDir.exists()){
					appDir.mkdir();
				}
				ContentService contentService = new ContentService(AdvertisementService.this);
				contentService.downloadApp(downloadHandler, appurl);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class DownloadHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// Each case logs its stage: -24 begin, -21 fail, -22 progress with an Integer percent
			// in obj, -20 complete with the saved path in obj.
			switch(msg.what){
			case -24:{
				notifier.showPreparing(R.layout.download_notify_layout);
				LogUtils.print(this, ">>>>>>>>>>>>>>DownloadNotification DOWNLOAD_BEGIN");
				break;
			}
			case -21:
				notifier.showNotification("下载失败", null);
				LogUtils.print(this, ">>>>>>>>>>>>>>DownloadNotification DOWNLOAD_FAIL");
				break;
			case -22:{
				int progress = (Integer)msg.obj;
				// A progress of 42 yields notification text ending in (42%).
				String text = "下载("+progress+"%)";
				notifier.showNotification(text, null);
				LogUtils.print(this, ">>>>>>>>>>>>>>DownloadNotification DOWNLOAD_UPDATE");
				break;
			}
			case -20:{
				LogUtils.print(this, ">>>>>>>>>>>>>>DownloadNotification DOWNLOAD_COMPLETE");
				String savePath = (String)msg.obj;
				File apkfile = new File(savePath);
				// When the file exists, the install Intent is both attached to the completion
				// notification and started right away; a missing file is reported with the failure
				// text.
				if(apkfile.exists()){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					notifier.showNotification("下载完成,点击安装", intent);
					startActivity(intent);
				}else{
					notifier.showNotification("下载失败", null);
				}
				break;
			}
			}
		}
		
	}
}
