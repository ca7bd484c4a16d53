/*
 * Classify tab of the home screen: reuses BaseCommonFragment's view setup and supplies only its
 * layout and the classify host URL from UrlManager.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blossom.reader.R;
import com.ixneren.readerapi.network.UrlManager;

/**
 * 分类
 */
public class ClassifyFragment extends BaseCommonFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tab_content_classify;
	}

	@Override
	protected String getUrl() {
		return UrlManager.getClassifyHostUrl();
	}

}
