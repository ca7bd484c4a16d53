package com.ixneren.reader.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.WebViewHelper;
import com.swipe.SwipeBackActivity;

/**
 * The search page (extra "url"); SearchHandler shows the page's tips in the bar at its top.
 */
public class SearchWebViewActivity extends SwipeBackActivity implements View.OnClickListener {
	View tipContainer;
	TextView tipTextView;
	private WebViewHelper webHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_webview);
		tipContainer = findViewById(R.id.topRelative);
		tipTextView = (TextView) findViewById(R.id.txt_title);
		findViewById(R.id.back_btn).setOnClickListener(this);
		WebViewController webView = (WebViewController) findViewById(R.id.web_view);
		webHelper = new WebViewHelper(this, webView, new SearchHandler(this), -1);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webHelper.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (webHelper.canGoBack()) {
			webHelper.goBack();
		} else {
			finish();
		}
	}
}
