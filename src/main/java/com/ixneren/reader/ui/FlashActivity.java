/*
 * Runs the app's splash screen and decides when to leave it for FrameActivity. onCreate sets up
 * log reporting, push, network and ad binding, registers a FlashHandler with MessageCenter, then
 * either shows a blocking dialog when no SD card is available or records whether the app version
 * changed and posts FlashStartRunnable to run after three seconds. ResInitTask, on a background
 * thread, moves ungrouped shelf books into ShelfBookDao, lists the bundled asset folders and,
 * after a version change, copies packaged books onto the shelf. Several paths lead to
 * startMainActivity: handler messages, onActivityResult, onResume once the ad reports ready,
 * onRestart and the task's completion, and its isFinishing guard keeps them from launching twice.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.constants.AppConstants;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.AdvtisementSpreadView;
import com.ixneren.reader.ui.view.CustomProgressDialog;
import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.db.ReaderDatabaseHelper;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.SdCardUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad view's callbacks come back through isCollapsed, setCollapsed and onReady, which read or
 * write adShown and the static adFinished.
 */
public class FlashActivity extends Activity implements PageModeCallback ,AdvtisementSpreadView.SpreadCallback {
	private SystemSettingSharedPreferencesUtils prefsUtils;
    /**
     * versionUpdated is set by checkVersionChanged; needInitRes holds its return value and is read
     * by ResInitTask to decide whether packaged books are imported.
     */
    boolean versionUpdated = false;
    boolean needInitRes = false;

	/**
	 * 版本更新的时候给版本号保存
	 */
	public boolean checkVersionChanged() {
		
		// Stays 1 if the package lookup fails, so the comparison below still runs.
		int verCode = 1;
		try {
			verCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// The version is stored as a string; if it is absent or not an integer, parsing throws,
		// the exception is swallowed and -1 remains, so a fresh install reports a change.
		String savedVersion = prefsUtils.getString("verCode1");
		int savedVerCode = -1;
		try{
			savedVerCode = Integer.parseInt(savedVersion);
		}catch(Exception e){}
		
		// Example: stored "12" and installed 13 writes "13", sets isAllowWifi to "no" and returns
		// true; the next launch compares 13 with 13 and returns false.
		if (verCode != savedVerCode) {
			versionUpdated = true;

			prefsUtils.putString("verCode1", "" + verCode);
			// 新版本关闭自动使用非wifi网络
			prefsUtils.putString("isAllowWifi","no");
			return true;
		} else {
			return false;
		}
	}
	
	private FlashHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// appChannel is static and is overwritten on every creation of this screen.
		appChannel = GlobalApp.getInstance().getUmengChannel();
		LogReporter.getInstance().init(this);
		LogReporter.getInstance().loadUpdateSetting();
        GlobalApp.getInstance().addActivity(this);
        initViews();
		// The handler must be registered before anything can post MessageCenter codes for it;
		// onDestroy unregisters the same instance.
		handler = new FlashHandler(this);
		MessageCenter.registerHandler(handler);

        AdvertisementManager.getInstance().bindAdService();

		LogItem logItem = new LogItem();
		logItem.setPft("2003");
		logItem.setPfp("3-6");
		LogReporter.getInstance().sendLog(logItem);

		//开启个推服务
		PushManager.getInstance().initialize(this.getApplicationContext());
		// The result of setting the silent time is only logged, never acted on.
		boolean isSucc = PushManager.getInstance().setSilentTime(FlashActivity.this, 00, 7);
		LogUtils.d("zxing", "个推静默时间设置是否成功：" + isSucc);

        Log.LOG = true;

		NetworkUtils.init(this);

        /**
         * 初始化设置
         */
        prefsUtils = new SystemSettingSharedPreferencesUtils(this);

		// prefsUtils must be created before this point because checkVersionChanged reads it;
		// without an SD card neither the version check nor the delayed start is scheduled, so the
		// dialog is the only way on.
		if(!SdCardUtils.isSdCardAvailable(this)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("未检测到SD卡,请检查SD卡是否正确插入!");
			builder.setNegativeButton("确定",new ExitDialogListener(this));
			builder.create().show();
		}else{
            needInitRes = checkVersionChanged();
			// The delayed runnable is bound to the Looper of the thread running onCreate and fires
			// three seconds after creation.
			new Handler().postDelayed(new FlashStartRunnable(this), 3000L);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from a started activity goes to the main screen unless the ad has already
		// reported ready, in which case the onResume that follows does it.
		if(!adFinished) {
			startMainActivity();
		}
    }

    private void initViews() {
        setContentView(R.layout.flash_act);
        // The activity registers itself as the view's callback so onReady can set adFinished.
        adView = (AdvtisementSpreadView)findViewById(R.id.flash_main);
        adView.setSpreadCallback(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.unregisterHandler(handler);
    }

	/**
	 * Static with a weak reference, so a queued message does not keep a destroyed activity alive;
	 * messages are handled on the main thread.
	 */
	static class FlashHandler extends Handler {
		private WeakReference<FlashActivity> activityRef;

		public FlashHandler(FlashActivity act) {
			super(Looper.getMainLooper());
			activityRef = new WeakReference<FlashActivity>(act);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(activityRef == null || activityRef.get() == null) {
				return;
			}
			if(activityRef == null || activityRef.get() == null) {
				return;
			}
			FlashActivity act = activityRef.get();
			// Code 1281 sets the push tags; code 825 opens the main screen only while this
			// activity is alive and the ad has not reported ready, leaving that case to onResume.
			switch (msg.what) {
			case MessageCenter.MSG_CODE_1281:
				activityRef.get().setPushTags();
				break;
			case MessageCenter.MSG_CODE_825:
				if(!act.isFinishing() && !adFinished) {
					act.startMainActivity();
				}
				break;
			}
		}
	}
	
	/**
	 * Inner, not static, so onPostExecute uses the outer prefsUtils, isFinishing and
	 * startMainActivity directly; the soft reference is only used by the background work.
	 */
	class ResInitTask extends AsyncTask<String, String, Boolean> {
        private CustomProgressDialog progressDialog = null;

		private SoftReference<FlashActivity> activityRef;

		public ResInitTask(FlashActivity act) {
			activityRef = new SoftReference<FlashActivity>(act);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
            GlobalApp globalApp = GlobalApp.getInstance();
            ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(globalApp).getShelfBookDao();
            List<ShelfBook> shelfBooks = ReaderDatabaseHelper.getInstance(globalApp).shelfBookHelper.listUngrouped();
            // Ungrouped books from the older helper are copied into the DAO, skipping ids already
            // present; a book with an empty id is never skipped. Example: ungrouped A, B, C with A
            // already saved inserts B and C, then the old bookshelf is dropped.
            if (shelfBooks != null && !shelfBooks.isEmpty()) {
                // 去除书架中已存在的书籍
                List<ShelfBook> existingBooks = new ArrayList<ShelfBook>();
                for (int i = 0; i < shelfBooks.size(); i++) {
                    ShelfBook book = shelfBooks.get(i);
                    if (!TextUtils.isEmpty(book.getBookId()) && shelfBookDao.existsByBookId(book.getBookId())) {
                        existingBooks.add(book);
                    }
                }
                if (existingBooks == null || existingBooks.isEmpty()) {

                } else {
                    shelfBooks.removeAll(existingBooks);
                }
                shelfBookDao.insertInTx(shelfBooks);
                ReaderDatabaseHelper.getInstance(globalApp).shelfBookHelper.listVisible();
                ReaderDatabaseHelper.getInstance(globalApp).dropBookshelf();
            }

			Boolean isSuccess = false;
			// Returning false here leads onPostExecute to show the failure toast; this is the only
			// false result.
			if(activityRef == null || activityRef.get() == null) {
				return isSuccess;
			}
			/** 获取书籍数据 **/
			Map<String, List<String>> bookData = listBookDataDirs();
			// The asset listing is registered on every run, while the book import below happens
			// only after a version change.
			GlobalApp.getInstance().addItemGroups(bookData);
			/** 导入书籍 **/
			if (activityRef.get().needInitRes) {
				importPackBooks();
			}
			isSuccess = true;
			return isSuccess;
		}
		
		/**
		 * Keys are the entries under book_data not ending in .json, values their file names;
		 * book_data/123/1.txt gives "123" mapped to ["1.txt"]. On an IOException the entries
		 * gathered so far are returned.
		 */
		private Map<String, List<String>> listBookDataDirs() {
			Map<String, List<String>> bookData = new HashMap<String, List<String>>();
			AssetManager assetMgr = activityRef.get().getAssets();
			/** 列出book_data下各目录的文件 **/
			try {
				String[] dirs = assetMgr.list("book_data");
				if(dirs != null) {
					for(String dir : dirs) {
						if(!dir.endsWith(".json")){
							String[] bookFiles = assetMgr.list("book_data/" + dir);
							if(bookFiles != null) {
								List<String> files = new ArrayList<String>();
								for(String bookFile : bookFiles) {
									files.add(bookFile);
								}
								bookData.put(dir, files);
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bookData;
		}

        /**
         * Reads pack_data.json, stamps every parsed book with the same current time (replacing
         * mLastReadTime from the JSON), copies every asset in book_data/<id> into BOOK_DIR/<id>,
         * then saves the books. An IOException while copying ends the method before the save loop,
         * so none of the books are saved.
         */
        private void importPackBooks() {
            try {
                //解析自带书籍的信息
                InputStream is = activityRef.get().getAssets().open("book_data/pack_data.json");
                String json = FileUtils.readString(is);
                ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(GlobalApp.getInstance()).getShelfBookDao();
                if (json != null) {
                    //解析书籍信息
                    List<ShelfBook> bookShelf = parseBookShelf(json);
                    if (bookShelf != null && bookShelf.size() > 0) {
                        long time = System.currentTimeMillis();
                        for (int i = 0; i < bookShelf.size(); i++) {
                            ShelfBook book = bookShelf.get(i);
                            book.setLastReadTime(time);
                            // The book's whole folder: its chapter files and dir.ski.
                            String assetDir = "book_data/" + book.getBookId();
                            for (String name : activityRef.get().getAssets().list(assetDir)) {
                                FileUtils.copyFromAssets(activityRef.get().getApplicationContext(), assetDir, ReaderConfig.BOOK_DIR + "/" + book.getBookId(), name);
                            }
                        }
                        // Books are saved from the last JSON entry to the first, and any id
                        // already on the shelf is left as it is.
                        for (int i = bookShelf.size() - 1; i >= 0; i--) {
                            //添加到书架
                            if (!shelfBookDao.existsByBookId(bookShelf.get(i).getBookId())) {
                                shelfBookDao.saveBook(bookShelf.get(i));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Expects an object with a "data" array; missing fields become "" or 0 through the opt
         * getters, a JSON error keeps the books parsed before it, and empty input returns an empty
         * list. Every book gets the Type_IxneRen type.
         */
        private List<ShelfBook> parseBookShelf(String data) {
            List<ShelfBook> shelfBookList = new ArrayList<ShelfBook>();
            LogUtils.d("myselfBook", "bookShelf info：" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray bookArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < bookArray.length(); i++) {
                        ShelfBook shelfBook = new ShelfBook();
                        JSONObject json = bookArray.getJSONObject(i);
                        shelfBook.setBookId(json.optString("mBookId"));
                        shelfBook.setBookName(json.optString("mBookName"));
                        shelfBook.setAuthorName(json.optString("mAuthorName"));
                        shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
                        shelfBook.setBookImgUrl(json.optString("mCoverUrl"));
                        shelfBook.setLastReadTime(json.optLong("mLastReadTime"));
                        shelfBook.setGroupId(json.optString("mGroupId"));
                        shelfBookList.add(shelfBook);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return shelfBookList;
        }

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On success hasInitedRes is stored; either way the main screen is opened unless the
			// activity is already finishing.
			if (result == true) {
				prefsUtils.putBoolean("hasInitedRes", true);
			} else {
				Toast.makeText(FlashActivity.this, "初始化失败！", Toast.LENGTH_SHORT).show();
			}
			if (!isFinishing()) {
				startMainActivity();
			}
		}
	}

	public static String appChannel;
	
	/**
	 * finish() below makes isFinishing true, so the later of several triggers returns here. The
	 * url and other_activity extras from the launching intent are forwarded only when non-empty.
	 */
	public void startMainActivity() {
        if (isFinishing()) {
            return;
        }
        String extra = getIntent().getStringExtra("url");
        String other_act = getIntent().getStringExtra("other_activity");
        Intent intent = new Intent(this, FrameActivity.class);
        if(!TextUtils.isEmpty(other_act)) {
            intent.putExtra("other_activity", other_act);
        }
        if (!TextUtils.isEmpty(extra)) {
			LogUtils.d("Push", "Push传递到flashActivity的url:" + extra);
			intent.putExtra("url", extra);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Uses the same flags and finish() as startMainActivity, but opens FirstGuideActivity and
	 * forwards no extras.
	 */
	public void startGuideActivity() {
		Intent intent = new Intent(this, FirstGuideActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    try{
			MobclickAgent.onResume(this);
			// A screen of at least 1000 by 700 counts as a pad, e.g. 1920 by 1080 sends
			// SEND_PAD_START; any exception from the analytics calls is ignored.
			if ((GlobalApp.getInstance().getScreenHeight()>=1000)&&(GlobalApp.getInstance().getScreenWidth()>=700)){
				MobclickAgent.onEvent(this, AppConstants.SEND_PAD_START);
			}else {
				MobclickAgent.onEvent(this, AppConstants.SEND_MOBILE_START);
			}
		}catch(Exception e){}

        // Once the ad has reported ready, every resume moves straight on to the main screen.
        if(adFinished) {
            startMainActivity();
        }
	}

	@Override
	public boolean isCollapsed() {
		return adShown;
	}

    @Override
    public void setCollapsed(boolean collapsed) {
        adShown = collapsed;
    }

    /**
	 * 监测用户是否切换后台
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from the background skips the rest of the splash and opens the main screen.
		startMainActivity();
	}
	
	/**
	 * 监测用户打开系统菜单
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
		
	}

    /**
     * Static, so once onReady sets it, it stays true for later instances in the same process;
     * FlashHandler reads it without an activity reference.
     */
    static boolean adFinished = false;
    AdvtisementSpreadView adView;
    private boolean adShown = false;

    @Override
    public void onReady() {
        adFinished = true;
    }
	
	public boolean isNeedInitRes() {
		return needInitRes;
	}
	
	/**
	 * 设置个推消息接收的cnid和版本号的TAGS
	 */
	private void setPushTags() {
		// The defaults "3000" and "4.1.1" stay when the application info or its metadata is
		// missing; a failed package lookup is rethrown as a RuntimeException.
		Tag[] tags = new Tag[2];
		String cnid = "3000";
		String version = "4.1.1";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo != null && appInfo.metaData != null) {
				cnid = appInfo.metaData.get("APP_CNID").toString();
				version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}
		
		/** 给每个用户都默认添加cnid的tag **/
		LogUtils.d("Push", "setTag cnid:" + version);
		Tag tag0 = new Tag();
		tag0.setName(cnid);
		Tag tag1 = new Tag();
		tag1.setName(version);
		tags[0] = tag0;
		tags[1] = tag1;
		int tagResult = PushManager.getInstance().setTag(this, tags);
		String info = "";
		// 0 means success and 20001 too many tags; every other code counts as a failure, and the
		// outcome is only logged.
		switch(tagResult){
		case 0:
			info = "设置标签成功" + UrlManager.CNID;
			break;
		case 20001:
			info = "设置标签失败，tag数量过大";
			break;
		default:
			info = "设置标签失败，setTag异常";
			break;
		}
		LogUtils.d("Push", "setTag result:" + info);
	}

}
