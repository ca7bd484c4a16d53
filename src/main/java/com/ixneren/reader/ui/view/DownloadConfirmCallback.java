/*
 * DownloadNetDialog callback for one DownloadItem. Confirming queues the item when it is waiting,
 * stopped, none or failed, or retries it with a toast when it is paused; items in other states are
 * left as they are. Cancelling dismisses the activity's current dialog.
 */
package com.ixneren.reader.ui.view;

import android.widget.Toast;

import com.ixneren.reader.ui.dialog.DownloadNetDialog;
import com.ixneren.readerapi.entity.DownloadItem;

class DownloadConfirmCallback implements DownloadNetDialog.DownloadChoiceCallback {

	final DownloadItemActionListener parent;
	final DownloadItem item;

	DownloadConfirmCallback(DownloadItemActionListener parent, DownloadItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		if (item.isWaiting() || item.isStoped() || item.isNone() || item.isFailed()) {
			parent.activity.downloadManager.enqueueTask(item.getId());
		} else if (item.isPaused()) {
			parent.activity.downloadManager.retryTask(item.getId());
			Toast.makeText(parent.activity,"继续下载", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel() {
		// 关闭dialog
		parent.activity.dialog.dismiss();
	}
}
