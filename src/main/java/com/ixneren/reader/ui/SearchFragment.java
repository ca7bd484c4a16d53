package com.ixneren.reader.ui;

import com.blossom.reader.R;
import com.ixneren.readerapi.network.UrlManager;

/**
 * 我的: BaseCommonFragment loads this page again on every resume.
 */
public class SearchFragment extends BaseCommonFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.tab_content_search;
	}

	@Override
	protected String getUrl() {
		return UrlManager.getMyHostUrl();
	}

}
