/*
 * Abstract base for web-backed tab fragments: each subclass supplies a layout and a URL.
 * onCreateView inflates the layout, switches between a reload image and a WebViewController by
 * connectivity, then creates a WebViewHelper that posts page titles to a TitleHandler. The handler
 * sets the title text, the back button's visibility and a tab icon, choosing by the subclass's
 * simple name. SearchFragment loads its URL on every resume; the other subclasses load theirs
 * once, at view creation. Clicks cover back, search, reload and title taps; a run of quick title
 * taps on CompetitiveFragment copies the local database out.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.WebViewHelper;
import com.ixneren.reader.ui.view.SearchWebViewActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class BaseCommonFragment extends Fragment implements  View.OnClickListener{

	/**
	 * Read in setupWebLoader and onResume; a null or empty value means nothing is loaded.
	 */
	protected abstract String getUrl();
	
	/**
	 * Largest gap in milliseconds between two title taps that still counts as consecutive.
	 */
	private static final long DOUBLE_CLICK_INTERVAL = 800;
	/**
	 * The first tap after a long gap sets the count to 0, so reaching 8 takes nine taps, each
	 * within 800 ms of the one before.
	 */
	private static final int MAX_CLICK_COUNT = 8;
	
	private View rootView;
	
	private TextView titleView;
	
	private WebViewHelper webLoader;
	private LayoutInflater inflater;
	
	private WebViewController webView;
	/**网络加载错误*/
	private ImageView reloadView;
	private ImageView backButton;
	private ImageView searchButton;
	/**
	 * Starting at 0 makes the first tap's gap huge, so it always resets the count.
	 */
	private long lastClickTime = 0;
	private int clickCount = 0;
	/**
	 * Created once per fragment instance and reused if the view is created again.
	 */
	private TitleHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// initViews must run first, because the network check and the web loader both use the
		// views it looks up.
		initViews();
		updateNetworkView();
		setupWebLoader();
		return rootView;
	}

	private void setupWebLoader() {
		if (handler == null) {
			handler = new TitleHandler(this);
		}
		webLoader = new WebViewHelper(getActivity(), webView, handler, -1);
		// SearchFragment is skipped here because onResume loads its URL, so returning to it loads
		// the page again.
		if(!(BaseCommonFragment.this instanceof SearchFragment) && !TextUtils.isEmpty(getUrl())) {
			webLoader.loadUrl(getUrl());
		}

	}

	public void onLoadComplete() {
		
	}

	private void initViews() {
		int layoutId = getLayoutId();
		rootView = inflater.inflate(layoutId, null);
		
		titleView = (TextView) rootView.findViewById(R.id.txt_title);
		backButton = (ImageView) rootView.findViewById(R.id.back_btn);
		searchButton = (ImageView)rootView.findViewById(R.id.search_view);
		// reloadView, backButton, titleView and webView are used without null checks, so every
		// layout must contain them; the search button is optional.
		reloadView = (ImageView) rootView.findViewById(R.id.replay_load);
		webView = (WebViewController) rootView.findViewById(R.id.web_view);
		
		reloadView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		if (null != searchButton) {
			searchButton.setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreateView always runs before onResume, so webLoader is set by this point.
		if(BaseCommonFragment.this instanceof SearchFragment && !TextUtils.isEmpty(getUrl())) {
			webLoader.loadUrl(getUrl());
		}
		LogUtils.log(this, "onResume getClassName is "+getClass().getSimpleName());
		try {
			MobclickAgent.onPageStart(getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.log(this, "onPause getClassName is "+getClass().getSimpleName());
		try {
			MobclickAgent.onPageEnd(getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public boolean canGoBack() {
		// Returns false before the view has been created.
		return webLoader != null ? webLoader.canGoBack() : false;
	}

	public void goBack() {
		if (null != webLoader) {
			webLoader.goBack();
		}
	}

	/**
	 * Loads the competitive host URL whatever this subclass's getUrl returns; when offline, only
	 * the reload image is shown.
	 */
	public void reloadHomePage() {
		if (null != webLoader) {
			boolean networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
			if (!networkAvailable) {
				reloadView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			} else {
				webLoader.loadUrl(UrlManager.getCompetitiveHostUrl());
				reloadView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void updateNetworkView() {
		boolean networkAvailable = AndroidUtils.isOnline(getActivity());
		if (!networkAvailable) {
			reloadView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			reloadView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reloads the current page rather than getUrl; reached by tapping the reload image.
	 */
	public void refreshContent() {
		if (null != webLoader) {
			boolean networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
			if (!networkAvailable) {
				reloadView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			} else {
				webLoader.reload();
				reloadView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn: {
				goBack();
				break;
			}
			case R.id.search_view: {
				// Opens the search screen with the search host URL in the "url" extra, then sends
				// a log entry for the tap.
				Intent intent = new Intent(getActivity(), SearchWebViewActivity.class);
				intent.putExtra("url", UrlManager.getSearchHostUrl());
				getActivity().startActivity(intent);
				LogItem logItem = new LogItem();
				logItem.setPft("2001");
				logItem.setPfp("1-67");
				LogReporter.getInstance().sendLog(logItem);
				break;
			}
			case R.id.replay_load: {
				refreshContent();
				break;
			}
			case R.id.txt_title: {
				// Matches only a subclass whose simple name is exactly CompetitiveFragment; other
				// fragments ignore title taps.
				if (BaseCommonFragment.this.getClass().getSimpleName().equals("CompetitiveFragment")) {
					long currentClickTime = System.currentTimeMillis();
					if (currentClickTime - lastClickTime <= DOUBLE_CLICK_INTERVAL) {
						clickCount++;
					} else {
						clickCount = 0;
					}
					lastClickTime = currentClickTime;
					// Repeated quick taps on the title export the local database
					if (clickCount == MAX_CLICK_COUNT) {
						// The source is SKDB.db in the app's databases directory; it is copied to
						// ReaderConfig.DB_DIR under the same file name.
						String dbPath = "data/data/" + getActivity().getPackageName() + "/databases/SKDB.db";
						FileUtils.copyFile(dbPath, ReaderConfig.DB_DIR,
								"SKDB.db");
						Toast.makeText(getActivity(), "数据库导出任务完成，请您指示", Toast.LENGTH_SHORT)
								.show();
						// Resetting means another full run of quick taps is needed for the next
						// export.
						clickCount = 0;
					}
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Created in onCreateView with the default constructor, so messages are handled on that
	 * thread's Looper, the main thread.
	 */
	private class TitleHandler extends Handler {
		WeakReference<BaseCommonFragment> fragmentRef;
		public TitleHandler(BaseCommonFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// Drops the message once the weakly held fragment has been collected.
			if (fragmentRef == null || fragmentRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case WebViewHelper.MSG_TITLE: {
					// WebViewHelper is expected to send the title as a String in obj.
					String title = (String) msg.obj;
					if (!TextUtils.isEmpty(title)) {
						String clsName = BaseCommonFragment.this.getClass().getSimpleName();
						LogUtils.d("jdoe", title + ">>>>>>>>>>" + clsName);
						// A title containing "cx" keeps the previous text, but the back button and
						// icon logic below still runs.
						if (!title.contains("cx")) {
							titleView.setText(title);
						}
						// Hidden by default: a tab showing its own home title, such as
						// CompetitiveFragment with "精品", keeps it hidden and gets an icon; any
						// other title reaches the else branch, which shows the button and clears
						// the icon.
						backButton.setVisibility(View.GONE);
						if (clsName.equals("CompetitiveFragment") && title.equals("精品")) {
							//精品
							try {
								Drawable drawble = getActivity().getResources().getDrawable(R.drawable.competitive_title_icon);
								// setCompoundDrawables draws nothing without bounds, so the
								// drawable is sized to its minimum width and height first.
								drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
								titleView.setCompoundDrawables(drawble, null, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (clsName.equals("RankingsFragment") && title.equals("排行")) {
							//排行
							try {
								Drawable drawble = getActivity().getResources().getDrawable(R.drawable.ranks_title_icon);
								drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
								titleView.setCompoundDrawables(drawble, null, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (clsName.equals("ClassifyFragment") && title.equals("分类")) {
							//分类
							try {
								Drawable drawble = getActivity().getResources().getDrawable(R.drawable.classify_title_icon);
								drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
								titleView.setCompoundDrawables(drawble, null, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (clsName.equals("SearchFragment") && title.equals("我的")) {
							//我的
							try {
								Drawable drawble = getActivity().getResources().getDrawable(R.drawable.my_title_icon);
								drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
								titleView.setCompoundDrawables(drawble, null, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							backButton.setVisibility(View.VISIBLE);
							titleView.setCompoundDrawables(null, null, null, null);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}


	/**
	 * The layout returned must contain txt_title, back_btn, replay_load and web_view; search_view
	 * is optional.
	 */
	protected abstract int getLayoutId();
}
