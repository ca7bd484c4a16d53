/*
 * VolumeListCache callback for ChapterContentView's catalogue. On load or error it dismisses and
 * clears the loading dialog if it is showing, and ends the pull-to-refresh. On a successful load
 * with non-null volumes it stores them, rebuilds flatItems through flattenChapters and calls
 * updateList; a null list keeps the previous data.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.reader.util.VolumeListCache.ChapterListener;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;

/**
 * 书籍目录
 */
class ChapterRefreshListener2 implements ChapterListener {

	final ChapterContentView contentView;

	ChapterRefreshListener2(ChapterContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onChaptersLoaded(String bookId, List<Volume> volumes) {
		LogUtils.info(this, "notifyChanged");
		if (contentView.loadingDialog != null && contentView.loadingDialog.isShowing()) {
			// If dismiss throws, the exception is printed and loadingDialog stays set, because the
			// line that clears it is skipped.
			try {
				contentView.loadingDialog.dismiss();
				contentView.loadingDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		contentView.pullToRefreshList.onRefreshComplete();
		if (volumes != null) {
			contentView.volumes = volumes;
			contentView.flatItems = contentView.flattenChapters(contentView.volumes);
			// updateList runs only after both volumes and flatItems have been replaced.
			contentView.updateList();
		}
	}

	@Override
	public void onChaptersError(String bookId) {
		if (contentView.loadingDialog != null && contentView.loadingDialog.isShowing()) {
			contentView.loadingDialog.dismiss();
			contentView.loadingDialog = null;
		}
		contentView.pullToRefreshList.onRefreshComplete();
	}

}
