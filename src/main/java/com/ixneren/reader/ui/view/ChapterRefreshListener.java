package com.ixneren.reader.ui.view;

import android.widget.ListView;
import android.widget.Toast;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.SlideChapterContentActivity;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down refreshes chapter data; pull up does nothing.
 */
class ChapterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ChapterContentView contentView;

	ChapterRefreshListener(ChapterContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refreshes only when the host is a ReadActivity or SlideChapterContentActivity. Otherwise
		// the refresh is completed at once without feedback.
		if (contentView.activity != null) {
			if (contentView.activity instanceof ReadActivity
					|| contentView.activity instanceof SlideChapterContentActivity) {
				// When offline, a toast is shown, the refresh is completed and nothing is reported.
				if (AndroidUtils.isOnline(contentView.activity)) {
					contentView.refreshBookData();
					
					// The log item is sent after the refresh call, with the book id as did.
					LogItem item = new LogItem();
					item.setDid(contentView.bookId);
					item.setPft("2001");
					item.setPfp("1-43");
					LogReporter.getInstance().sendLog(item);
				} else {
					Toast.makeText(contentView.activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					refreshView.onRefreshComplete();
				}
			} else {
				refreshView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
