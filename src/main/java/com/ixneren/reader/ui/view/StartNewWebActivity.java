/*
 * A full-screen web page viewer built on WebViewController and WebViewHelper. onCreate reads the
 * page URL and a refresh flag from the intent. onResume reloads the page unless auto reload is
 * off, then rebuilds a bottom bar of integral buttons when the URL matches one of two paths.
 * Messages handled by WebHandler fill in the page title and turn auto reload on or off. Back
 * navigation steps through the web history, except on three record pages where it closes the
 * screen; the close button hands off to GlobalApp.finishActivityList.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.WebViewHelper;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.LogUtils;

import java.lang.ref.WeakReference;

public class StartNewWebActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
	
	private final String tag = StartNewWebActivity.class.getSimpleName();
	private WebViewController webView;
	private RelativeLayout backBtn;
	private TextView closeView;
	private TextView titleView;
	private ImageView reloadView;
	private RelativeLayout bottomView;
	private WebHandler handler;
	private WebViewHelper webHelper;
	private String url = null;
	private boolean autoLoadDisabled = false;//true 为不刷新，false 为刷新
	/**
	 * Raw value of the web_refresh_flag extra; only the value 2 disables automatic reload.
	 */
	private int refreshFlag = 0;
	private Dialog dialog;
	private View integralView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_webview);
		if(getIntent() != null){
			url = getIntent().getStringExtra("url");
			// A missing extra defaults to 1, which leaves autoLoadDisabled false, so the page
			// reloads on every resume.
			refreshFlag = getIntent().getIntExtra("web_refresh_flag", 1);//默认为全部刷新
			if(refreshFlag == 2){
				autoLoadDisabled = true;
			}else{
				autoLoadDisabled = false;
			}
			LogUtils.d("zx","startNewWebActivity load url:"+url);
		}
		initViews();
		// When offline, the web view and bottom bar are hidden and the tap-to-reload image is
		// shown instead.
		if(NetworkUtils.isNetworkAvailable(this)){
			reloadView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}else{
			reloadView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
		// Registered so that the close button can finish this screen together with the others
		// through finishActivityList.
		GlobalApp.getInstance().addActivity(this);
	}

	private void initViews(){
		// The handler is created first because it is passed into WebViewHelper's constructor.
		handler = new WebHandler(this);
		webView = (WebViewController) findViewById(R.id.web_view);
		webHelper = new WebViewHelper(this, webView, handler, -1);
		if(!TextUtils.isEmpty(url)){
			webHelper.loadUrl(url);
		}
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("");
		closeView = (TextView) findViewById(R.id.txt_close);
		backBtn = (RelativeLayout) findViewById(R.id.back_btn);
		reloadView = (ImageView) findViewById(R.id.replay_load);
		
		reloadView.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		closeView.setOnClickListener(this);
		bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
	}
	
	/**
	 * Runs on every resume, so any bar added earlier is removed first to avoid stacking
	 * duplicates. The bar depends on substrings of the launch URL: the intShop index path gets
	 * my_integral and get_integral buttons, and the myscore path gets get_integral and change_gift
	 * buttons. Any other URL adds nothing.
	 */
	private void addIntegralView(){
		if(integralView != null){
			bottomView.removeView(integralView);
			integralView = null;
		}
		if(!TextUtils.isEmpty(url)){
			if(url.contains("cx/intShop/intShopIndex")){
				View view = LayoutInflater.from(this).inflate(R.layout.my_and_get_integral, null);
				integralView = view;
				bottomView.setVisibility(View.VISIBLE);
				bottomView.addView(view , new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
				view.findViewById(R.id.my_integral).setOnClickListener(new MyScoreClickListener(this));
		        view.findViewById(R.id.get_integral).setOnClickListener(new EarnIntegralWebClickListener(this));
			}else if(url.contains("cx/userscore/myscore")){
				View view = LayoutInflater.from(this).inflate(R.layout.get_integral_and_change_gift, null);
				integralView = view;
				bottomView.setVisibility(View.VISIBLE);
				bottomView.addView(view , new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
				view.findViewById(R.id.get_integral).setOnClickListener(new EarnIntegralStartClickListener(this));
				view.findViewById(R.id.change_gift).setOnClickListener(new IntShopClickListener(this));
			}
		}

	}
	
	/**
	 * When offline, the reload is skipped and the reload image is shown instead. Nothing happens
	 * at all before webHelper exists.
	 */
	public void reload(){
		if(null!=webHelper){
			if(NetworkUtils.isNetworkAvailable(this)){
				webHelper.reload();
				reloadView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}else{
				reloadView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The automatic reload runs only when there is a URL and autoLoadDisabled is false.
		// Message 5 from WebViewHelper can change that flag while the screen is open.
		if(!TextUtils.isEmpty(url)){
			if(!autoLoadDisabled)
			reload();
		}
		addIntegralView();	//进行积分判断
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.replay_load:
			reload();
			break;
		case R.id.back_btn:
			// On the three record pages, identified by their title, back closes the activity
			// directly instead of stepping through the web history.
			if(!titleView.getText().equals("积分记录") && !titleView.getText().equals("兑换记录") && !titleView.getText().equals("图书记录")){
				if(canGoBack()){
					if(null != webHelper){
						webHelper.goBack();
					}
				}else {
					this.finish();
				}
			}else {
				this.finish();
			}
			break;
		case R.id.txt_close:
			// Closing is handed to GlobalApp, which holds the activities registered through
			// addActivity, this one included.
			GlobalApp.getInstance().finishActivityList();
			break;
		}
	}
	
	
	
	public boolean canGoBack(){
		return webHelper != null ? webHelper.canGoBack() : false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Applies the same title rule as the back button. The method returns false for every key,
		// the handled back key included.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!titleView.getText().equals("积分记录") && !titleView.getText().equals("兑换记录") && !titleView.getText().equals("图书记录")){
				if(canGoBack()){
					if(null != webHelper)
						webHelper.goBack();
				}else {
					this.finish();
				}
			}else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private class WebHandler extends Handler{
		WeakReference<Activity> activity;
		
		public WebHandler(Activity activity){
			this.activity = new WeakReference<Activity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Titles containing cx are not shown, so the previous title stays. Any non-empty title
			// also shows the back button and clears the header drawables.
			case WebViewHelper.MSG_TITLE:
				String webTitle = (String) msg.obj;
				LogUtils.d(tag, "webTitle:"+ webTitle);
				if(!TextUtils.isEmpty(webTitle)){
					backBtn.setVisibility(View.VISIBLE);
					titleView.setCompoundDrawables(null, null, null, null);
					if(!webTitle.contains("cx"))
					titleView.setText(webTitle);
					
				}
				break;
			// Message 5 carries an Integer. 1 turns off reload on resume, and 2 turns it back on
			// and reloads the current page at once; other values are ignored.
			case 5:
				int reloadFlag = (Integer)msg.obj;
				if(reloadFlag == 1){
					autoLoadDisabled = true;
				}else if(reloadFlag == 2){
					autoLoadDisabled = false;
					reloadWeb();
				}
				break;
			}
		}
	}

	/**
	 * Loads another page after passing its URL through UrlManager.getCommonUrl. The url field is
	 * not changed, so reloads on resume and the bottom bar still follow the launch URL.
	 */
	public void loadUrl(String url){
		if(NetworkUtils.isNetworkAvailable(this)){
			if(!TextUtils.isEmpty(url)){
				String commonUrl = UrlManager.getCommonUrl(url);
				webHelper.loadUrl(commonUrl);
			}
			reloadView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}else{
			reloadView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads through the controller's reloadPage rather than WebViewHelper.reload as reload()
	 * does, and it does not check the network.
	 */
	public void reloadWeb(){
		if(webView != null){
			webView.reloadPage();
		}
	}
	
	final void sendLog(String pft, String pfp, String did) {
		LogItem item = new LogItem();
		item.setDid(did);
		item.setPft(pft);
		item.setPfp(pfp);
		LogReporter.getInstance().sendLog(item);
	}
}
