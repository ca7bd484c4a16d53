/*
 * Handles a WebView download by passing its URL to AdvertisementService under the extra key
 * "Down_App_Action", showing a long toast, and then sending message code 4 to the owner's handler.
 */
package com.ixneren.reader.ui.util;

import android.content.Intent;
import android.os.Message;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.ixneren.reader.util.AdvertisementService;

class AppDownloadListener implements DownloadListener
{
	final WebViewHelper owner;

	AppDownloadListener(WebViewHelper p_owner)
	{
		owner = p_owner;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		Intent intent = new Intent(owner.context, AdvertisementService.class);
		intent.putExtra("Down_App_Action", url);
		owner.context.startService(intent);
		Toast.makeText(owner.context, "应用下载中", Toast.LENGTH_LONG).show();

		// The owner's handler may be null, and then the service and toast still run but no message
		// is sent.
		if (null != owner.handler)
		{
			Message hideMsg = new Message();
			hideMsg.what = 4;
			owner.handler.sendMessage(hideMsg);
		}
	}

}
