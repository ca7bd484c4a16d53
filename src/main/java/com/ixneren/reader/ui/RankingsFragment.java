package com.ixneren.reader.ui;

import com.blossom.reader.R;
import com.ixneren.readerapi.network.UrlManager;

/**
 * 排行
 */
public class RankingsFragment extends BaseCommonFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.tab_content_ranksing;
	}

	@Override
	protected String getUrl() {
		return UrlManager.getRanksHostUrl();
	}

}
