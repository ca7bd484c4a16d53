/*
 * Downloads the update APK on a background thread and saves it to external storage under the
 * software name, then asks the UpdateChecker to install it. UpdateChecker.downloadApk creates this
 * thread right after showing a spinner, and the finally block dismisses that spinner however the
 * download ends. The file path is built the same way as in UpdateChecker.installApk, so the two
 * must stay in step.
 */
package com.ixneren.reader.update;

import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

class ApkDownloadThread extends Thread {
	final UpdateChecker owner;
	final String url;

	ApkDownloadThread(UpdateChecker owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		// routes by the JVM's proxy settings (http.proxyHost/http.proxyPort)
		client.setRoutePlanner(new SystemDefaultRoutePlanner(null));
		HttpGet getRequest = new HttpGet(this.url);
		HttpEntity entry = null;
		HttpResponse response = null;
		InputStream input = null;
		FileOutputStream fos = null;

		try {
			response = client.execute(getRequest);
			// Any status other than 200 returns before a file is created or the installer starts,
			// but the finally block still dismisses the spinner and shuts down the client.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return;
			}
			entry = response.getEntity();
			entry.getContentLength();
			input = entry.getContent();
			if (input != null) {
				// storageDirectory already ends in "/", so software "reader" gives "<external
				// storage>/reader.apk"; an existing file with that name is overwritten.
				File file = new File(UpdateChecker.storageDirectory
						+ this.owner.software + ".apk");
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = -1;
				int total = 0;
				// Copies the body in 1 KB chunks until read returns -1 at end of stream.
				while ((count = input.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
					total += count;
				}
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}
			// Runs only after the stream has been flushed and closed, so the installer reads a
			// complete file.
			owner.installApk();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// the "请等待..." spinner downloadApk showed
			owner.progressDialog.dismiss();
			FileUtils.close(fos);
			FileUtils.close(input);
			client.getConnectionManager().shutdown();
		}
	}
}
