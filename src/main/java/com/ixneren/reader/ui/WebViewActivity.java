/*
 * Shows a web page in a WebViewController through a WebViewHelper, using a book detail URL when a
 * bookId extra is given and otherwise the url extra. Without a network connection the web view is
 * hidden and a replay button is shown; tapping it retries loadContent. The back key and the back
 * button first step back through the web history. When no history is left, the screen finishes,
 * starting FrameActivity first if it was opened from a push.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.WebViewHelper;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.LogUtils;
import com.swipe.SwipeBackActivity;

public class WebViewActivity extends SwipeBackActivity implements View.OnClickListener{

	 private WebViewController webView;
	 private WebViewHelper webHelper;
	 TextView titleView; //标题的textView

	 ImageView backButton;

	 private ImageView replayButton;//重新加载的button
	 
	 
	 private String bookId = null;
	 private String url = null;
	 boolean fromPush=false;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.act_webview);
		 
		 // Any extra may be absent, which leaves url and bookId null and fromPush false. When
		 // fromPush is true, leaving this screen starts FrameActivity first.
		 url=getIntent().getStringExtra("url");
		 bookId=getIntent().getStringExtra("bookId");
		 fromPush=getIntent().getBooleanExtra("frompush", false);
		 
		 // initViews already calls loadContent, which sets the same visibilities; this check
		 // repeats that step with a fresh network reading.
		 initViews();
		 if(NetworkUtils.isNetworkAvailable(WebViewActivity.this)){
			 replayButton.setVisibility(View.GONE);
			 webView.setVisibility(View.VISIBLE);
		 }else{
			 replayButton.setVisibility(View.VISIBLE);
			 webView.setVisibility(View.GONE);
		 }
		 
	 }

	 private void initViews(){
		 webView = (WebViewController) findViewById(R.id.web_view);
		 // The handler field is already set here, since instance field initializers run at
		 // construction, before onCreate.
		 webHelper = new WebViewHelper(WebViewActivity.this, webView, handler, -1);
		 titleView = (TextView) findViewById(R.id.txt_title);
		 backButton = (ImageView) findViewById(R.id.back_btn);
		 replayButton = (ImageView)this.findViewById(R.id.replay_load);

		 replayButton.setOnClickListener(this);
		 backButton.setOnClickListener(this);

		 loadContent();

	 }


	 public void loadContent(){
		 if(NetworkUtils.isNetworkAvailable(WebViewActivity.this)){
			 // bookId takes precedence when both extras are present; if both are empty, nothing is
			 // loaded, yet the web view is still made visible.
			 if(!TextUtils.isEmpty(bookId)){
				 LogUtils.d("ZX-Bookid",bookId);
				 webHelper.loadUrl(UrlManager.getDetailUrl(bookId));
			 }else if(!TextUtils.isEmpty(url)){
				 webHelper.loadUrl(url);		
			 }
			
			 replayButton.setVisibility(View.GONE);
			 webView.setVisibility(View.VISIBLE);
		 }else{
			 replayButton.setVisibility(View.VISIBLE);
			 webView.setVisibility(View.GONE);
		 }
	 }

	 /**
	  * Handler passed to the WebViewHelper in initViews.
	  */
	 Handler handler = new WebViewHandler(this);
	

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				if(canGoBack()){
					if(webHelper!=null)
					webHelper.goBack();
				}else {
					if(fromPush){
						Intent intent=new Intent(WebViewActivity.this,FrameActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
				}
			}
			return false;
		}
	 
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.replay_load:
				loadContent();
				break;
			case R.id.back_btn:
				// The back button follows the same steps as the back key in onKeyDown.
				if(canGoBack()){
					if(webHelper!=null)
						webHelper.goBack();
				}else {
					if(fromPush){
						Intent intent=new Intent(WebViewActivity.this,FrameActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
				}
				break;
			}
		}
	 
	 /**
	  * Returns false while the helper has not been created, so back actions then finish the
	  * screen.
	  */
	 public boolean canGoBack() {
		return webHelper != null ? webHelper.canGoBack() : false;
	}
}
