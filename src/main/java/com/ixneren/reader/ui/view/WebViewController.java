/*
 * Wraps an MWebView and a progress bar inflated from a layout. Page loads and reloads are posted
 * to the web view's own queue as runnables. Progress reports are coalesced: setProgressBar keeps
 * only the latest value and queues progressRunnable on the main looper while progressPosted is
 * unset. handleSliderTouch lets a page stop the parent from intercepting touches. On detach, the
 * web view is stopped and destroyed.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blossom.reader.R;
import com.ixneren.readerapi.utils.LogUtils;

public class WebViewController extends LinearLayout {
	private Context context;
	private boolean loaded = false;
	MWebView webView;
	ProgressBar progressBar;
	int progress;
	/**
	 * Set when progressRunnable is queued; while it stays true, setProgressBar only overwrites
	 * progress and posts nothing more.
	 */
	boolean progressPosted;

	Handler handler = new Handler(Looper.getMainLooper());

	Runnable progressRunnable = new WebViewProgressRunnable(this);

	public WebViewController(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public WebViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.webview_layout, this, true);
		progressBar = (ProgressBar) view.findViewById(R.id.webview_progress);
		webView = (MWebView) view.findViewById(R.id.web_view_id);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setOnLongClickListener(new WebViewLongClickListener(WebViewController.this));
		requestLayout();
	}

	/**
	 * Only stores the value and, unless progressRunnable is already pending, schedules it 300 ms
	 * later.
	 */
	public void setProgressBar(int progress) {
		this.progress = progress;
		if (!progressPosted) {
			progressPosted = true;
			handler.postDelayed(progressRunnable, 300);
		}
	}

	public MWebView getWebView() {
		return webView;
	}

	public void loadUrl(String url) {
		webView.post(new WebViewLoadUrlRunnable(this, url));
	}

	public void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(GONE);
		}
	}

	public void reloadPage() {
		webView.post(new WebViewReloadRunnable(this));
	}

	public String getUrl() {
		return webView.getUrl();
	}

	public void handleSliderTouch(String action) {
		LogUtils.log(this, "onTouchInAdSlider action is " + action);
		// "down" stops the parent from intercepting, so drags stay in the page; "up", any other
		// string or null hands touches back.
		if ("down".equals(action)) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		} else if ("up".equals(action)) {
			this.getParent().requestDisallowInterceptTouchEvent(false);
		} else {
			this.getParent().requestDisallowInterceptTouchEvent(false);
		}
	}

	/**
	 * Drops the web view's cache, disk files included (a page's "clearWebCache").
	 */
	public void clearCache() {
		webView.clearCache(true);
	}

	public void clearHistory() {
		try {
			webView.clearHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		webView.stopLoading();
		// The steps run in this order: stop loading, drop the "stub" interface and child views,
		// then destroy. After destroy() the web view must not be used, so calls such as getUrl()
		// belong before detach.
		webView.removeJavascriptInterface("stub");
		webView.removeAllViews();
		webView.destroy();
	}

}
