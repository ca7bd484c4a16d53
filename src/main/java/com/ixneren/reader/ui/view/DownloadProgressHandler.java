/*
 * Handler created by ApkDownloader that reacts to its progress codes: code 2 shows a completion
 * toast, and code -1 shows the error text stored under the key "error" in the message data.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadProgressHandler extends Handler {

	final ApkDownloader downloader;

	DownloadProgressHandler(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		// This checks the interrupt flag of the thread handling the message; an interrupted thread
		// skips every case.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
			case 1:
				int pro = (downloader.downloadedSize * 100 / downloader.totalSize);
				break;
			case 2:
				Toast.makeText(downloader.context, "\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
				break;
			case -1:
				String error = msg.getData().getString("error");
				Toast.makeText(downloader.context, error, Toast.LENGTH_LONG).show();
				break;
			}
		}
		super.handleMessage(msg);
	}

}
