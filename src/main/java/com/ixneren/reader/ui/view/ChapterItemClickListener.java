/*
 * Handles a click in ChapterContentView's chapter list. A Chapter row builds a read intent for its
 * id. Inside ReadActivity the book is reopened in place from that intent and openVolumeDrawer is
 * called; elsewhere ReadActivity is started and the current activity finished. Any other item
 * shows a toast asking the user to choose again.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.LogUtils;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * 章节列表点击事件
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {

	final ChapterContentView contentView;

	ChapterItemClickListener(ChapterContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem on the HeaderViewListAdapter takes positions that count header rows, so the
		// clicked position is passed unchanged.
		Object itemObj = ((HeaderViewListAdapter) contentView.chapterListView.getAdapter()).getItem(position);
		LogUtils.info(this, "onItemClick >>>>>>>>" + itemObj);
		if (itemObj instanceof Chapter) {
			Chapter chapter = (Chapter) itemObj;
			Intent intent = contentView.buildReadIntent(chapter.getId());
			if (contentView.activity instanceof ReadActivity) {
				// A chapter whose id is "-1" causes no reload, but openVolumeDrawer below still
				// runs.
				if (chapter != null && !chapter.getId().equals("-1")) {
					// 当前已在阅读页，直接用 Intent 重新加载图书
					ReadActivity activity = (ReadActivity) contentView.activity;
					// fileFromIntent resolves the file from the same intent that would otherwise
					// start ReadActivity; Model is cleared before openFile and the view is
					// repainted after it.
					ZLFile newfile = activity.fileFromIntent(intent);
					if (newfile != null) {
						((FBReaderApp) FBReaderApp.Instance()).Model = null;
						ZLApplication.Instance().openFile(newfile, null);
						ZLApplication.Instance().getViewWidget().repaint();
					}
				}
				((ReadActivity) contentView.activity).openVolumeDrawer();
			} else {
				if (chapter != null && !chapter.getId().equals("-1")) {
					intent.setClass(contentView.activity, ReadActivity.class);
					contentView.activity.startActivity(intent);
					// Finishing after the start removes the list screen from the back stack.
					contentView.activity.finish();
				}
			}
		} else {
			Toast.makeText(contentView.activity, "请重新选择章节信息！", Toast.LENGTH_LONG).show();
		}
	}

}
