/*
 * Competitive tab of the main screen: BaseCommonFragment loads its page from the competitive host
 * URL. Each time loading completes, a main-thread Handler runs an ad-loading task 500 ms later.
 * Clearing the handler before posting means quick repeated completions run the task only once, and
 * onDestroy drops any run still pending.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.AdvtisementPlaqueView;
import com.ixneren.readerapi.network.UrlManager;

/**
 * 主界面中的竞赛
 * */
public class CompetitiveFragment extends BaseCommonFragment implements View.OnClickListener {

	AdvtisementPlaqueView adView;
	boolean adShown = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		if (reloadHandler == null) {
			// Created once and kept across view recreation, so callbacks already posted stay on
			// the same handler.
			reloadHandler = new Handler(Looper.getMainLooper());
		}
		adView = (AdvtisementPlaqueView) rootView.findViewById(R.id.ad_plaque_view);

		return rootView;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.tab_content_competitive;
	}

	@Override
	protected String getUrl() {
		return UrlManager.getCompetitiveHostUrl();
	}

	private Handler reloadHandler;

	private Runnable reloadTask = new AdLoadTask(this);

	@Override
	public void onLoadComplete() {
		reloadHandler.removeCallbacksAndMessages(null);
		reloadHandler.postDelayed(reloadTask, 500);

	}

	/**
	 * 页面主动销毁时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment destroyed before onCreateView created the handler.
		if (reloadHandler != null)
			reloadHandler.removeCallbacksAndMessages(null);
	}

}
