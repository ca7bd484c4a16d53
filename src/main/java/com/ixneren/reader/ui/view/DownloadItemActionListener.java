/*
 * Decides what a tap on a download row does. A finished item whose package is not installed and
 * which has a local path gets its file URI posted to the activity handler with what 2. A
 * downloading item is paused. Otherwise, when online, Wi-Fi starts or resumes the item at once,
 * other networks ask first through DownloadNetDialog, and offline shows a toast.
 */
package com.ixneren.reader.ui.view;

import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.ixneren.reader.ui.dialog.DownloadNetDialog;
import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.utils.AndroidUtils;

import java.io.File;

class DownloadItemActionListener implements DownloadAdapter.ItemClickListener {

	final DownloadManagerActivity activity;

	DownloadItemActionListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(DownloadItem item) {
		if (item != null) {

			// A finished item that is installed or has no local path falls through to the later
			// branches.
			if (item.isFinished() && !AndroidUtils.isPackageInstalled(activity, item.getPackageName()) && item.getLocalPath() != null) {
				// 下载完成
				File file = new File(item.getLocalPath());
				// Message.obtain takes a message from the shared pool; what 2 and the Uri in obj
				// are read by the activity's handler.
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = Uri.fromFile(file);
				activity.handler.sendMessage(msg);
			} else if (item.isDownloading()) {
				// 下载中
				activity.downloadManager.pauseTask(item.getId());
			} else if (AndroidUtils.isOnline(activity) == true) {
				if(NetworkUtils.isWifiConnected(activity)){
					//走wifi
					if (item.isWaiting() || item.isStoped() || item.isNone() || item.isFailed()) {
	                    activity.downloadManager.enqueueTask(item.getId());
	                } else if (item.isPaused()) {
	                    activity.downloadManager.retryTask(item.getId());
	                    Toast.makeText(activity,"继续下载", Toast.LENGTH_SHORT).show();
	                }
				}else{
					//提示
					activity.dialog = null;
					// A new dialog is made for every tap off Wi-Fi; its callback keeps the tapped
					// item, so confirming acts on that item.
					activity.dialog = new DownloadNetDialog(activity, new DownloadConfirmCallback(this, item));
					activity.dialog.show();
				}
			}else{
				Toast.makeText(activity,"当前无网络，请设置网络后重新下载", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
