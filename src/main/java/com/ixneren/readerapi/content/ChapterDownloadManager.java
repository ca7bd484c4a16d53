/*
 * Android service that queues chapter downloads on a background DownloadServiceThread, created in
 * onCreate and stopped in onDestroy. Work arrives through start intents carrying a command code
 * and a serialized DownloadTask. A task with no chapter list is first filled with every chapter of
 * the book from VolumeListCache, then queued. Bound clients reach the service object through the
 * binder and query progress with getDownloadState.
 */
package com.ixneren.readerapi.content;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterDownloadManager extends Service {

	public static String EXTRA_TASK_COMMAND = "download_task_command";

	public static String EXTRA_TASK_BUNDLE = "download_task_bundle";

	/**
	 * 下载任务
	 */
	public static final int COMMAND_DOWNLOAD_CHAPTERS = 3127;

	private static final int COMMAND_CODE_3125 = 3125;
	private static final int COMMAND_CODE_3126 = 3126;

	private DownloadServiceThread downloadThread;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.d(">>>>devtag at sign here ", "onBind" + intent);
		// Each bind returns a fresh binder whose getService hands back this service instance for
		// direct calls.
		return new ChapterDownloadBinder();
	}

	public final class ChapterDownloadBinder extends Binder {
		public ChapterDownloadManager getService() {
			LogUtils.d(">>>>devtag at sign here ", "ChapterDownloadBinder getService");
			return ChapterDownloadManager.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadThread = new DownloadServiceThread(this.getApplicationContext());
		downloadThread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing command defaults to -1, which reaches the default branch and is ignored,
			// as is any task without the download command.
			int command = intent.getIntExtra(EXTRA_TASK_COMMAND, -1);
			DownloadTask task = (DownloadTask) intent.getSerializableExtra(EXTRA_TASK_BUNDLE);
			switch (command) {
			case COMMAND_DOWNLOAD_CHAPTERS:
				if (task != null) {
					startDownloadTask(task);
				}
				break;
			default:
				break;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startDownloadTask(DownloadTask task) {
		if (downloadThread != null) {
			if (task != null) {
				ArrayList<Chapter> needs = task.getNeedDownloadChapters();
				// A null or empty chapter list means the whole book: chapters of every volume are
				// appended in volume order. If the cache has no volumes, the task is still queued
				// with its list unchanged.
				if (needs == null || needs.isEmpty()) {
					List<Volume> volumes = VolumeListCache.getInstance().getChapterList(task.getBookId());
					// load all chapters.
					ArrayList<Chapter> chapters = new ArrayList<Chapter>();
					if (volumes != null) {
						if (volumes != null && !volumes.isEmpty()) {
							chapters.clear();
							for (Volume volume : volumes) {
								chapters.addAll(volume.getChapters());
							}
							task.setNeedDownloadChapters(chapters);
						}
					}
				}
			}
			downloadThread.addTask(task);
		}
	}

	public DownloadState getDownloadState(String task) throws RemoteException {
		return queryDownloadState(task);
	}

	/**
	 * Returns null once onDestroy has cleared the thread.
	 */
	private DownloadState queryDownloadState(String task) {
		return downloadThread != null ? downloadThread.getDownloadState(task) : null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadThread != null) {
			downloadThread.stop();
		}
		downloadThread = null;
	}

}
