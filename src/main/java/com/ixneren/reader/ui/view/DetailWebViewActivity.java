package com.ixneren.reader.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.WebViewHelper;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.swipe.SwipeBackActivity;

import java.lang.ref.WeakReference;

/**
 * A book's detail page: the extra "bookId" opens UrlManager's detail url, else the extra "url"
 * (a page's jsCreateNewWebActivity) is shown. Back steps through the page's history.
 */
public class DetailWebViewActivity extends SwipeBackActivity implements View.OnClickListener {
	private WebViewController webView;
	private WebViewHelper webHelper;
	TextView titleView;
	private ImageView replayButton;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_webview);
		String bookId = getIntent().getStringExtra("bookId");
		url = TextUtils.isEmpty(bookId) ? getIntent().getStringExtra("url") : UrlManager.getDetailUrl(bookId);
		webView = (WebViewController) findViewById(R.id.web_view);
		webHelper = new WebViewHelper(this, webView, new DetailHandler(this), -1);
		titleView = (TextView) findViewById(R.id.txt_title);
		replayButton = (ImageView) findViewById(R.id.replay_load);
		replayButton.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		loadContent();
	}

	private void loadContent() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (!TextUtils.isEmpty(url)) {
				webHelper.loadUrl(url);
			}
			replayButton.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			replayButton.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.replay_load) {
			loadContent();
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		if (webHelper.canGoBack()) {
			webHelper.goBack();
		} else {
			finish();
		}
	}

	/**
	 * Message 3 carries the page title.
	 */
	private static class DetailHandler extends Handler {
		final WeakReference<DetailWebViewActivity> activity;

		DetailHandler(DetailWebViewActivity activity) {
			this.activity = new WeakReference<DetailWebViewActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DetailWebViewActivity owner = activity.get();
			if (owner == null) {
				return;
			}
			if (msg.what == WebViewHelper.MSG_TITLE && !TextUtils.isEmpty((String) msg.obj)) {
				owner.titleView.setText((String) msg.obj);
			}
		}
	}
}
