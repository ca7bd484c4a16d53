/*
 * Shows download status as one system notification, always posted under the same id so each post
 * replaces the previous one. One shared instance keeps the current Notification, its click
 * PendingIntent and the context. startNotification resets icon, ticker and flags, and
 * showNotification rebuilds the entry with a fixed title and new text. updateProgress rewrites the
 * percent text when a custom view is present and reposts. cancelNotification removes the entry.
 */
package com.ixneren.reader.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.blossom.reader.R;

public class DownloadNotifier {
	private NotificationManager notificationManager = null;
	private PendingIntent pendingIntent;
	private Context context;
	private int notificationId = 0;
	private String title, contentText;
	private int icon;
	private Notification notification;

	public static final int STATE_FAILED = -1;
	public static final int STATE_INVALID = -2;

	private long timestamp = System.currentTimeMillis();

	RemoteViews remoteViews = null;

	private static DownloadNotifier instance;

	/**
	 * The context given on the first call is kept and reused by every later call.
	 */
	public static DownloadNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadNotifier(context);
		}

		return instance;
	}

	/**
	 * @param context
	 *            ,上下文对象
	 */
	private DownloadNotifier(Context context) {
		this.context = context;
		// The layout resource id serves only as a fixed notification id shared by every post and
		// by cancel.
		this.notificationId = R.layout.download_notify_layout;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification(R.drawable.logo_notify, title, timestamp);
		this.notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		this.notification.contentIntent = pendingIntent;
	}

	public void showPreparing(int state) {
		showNotification("正在准备下载资源", null);
	}

	public void updateProgress(int percent) {

		// 更新通知显示的进度
		if (notification.contentView != null) {

			// STATE_FAILED (-1) and 100 get fixed texts; any other value, for example 42, is shown
			// as 进度(42%) : .
			if (percent == DownloadNotifier.STATE_FAILED) {
				notification.contentView.setTextViewText(R.id.notificationPercent, "下载失败！ ");
			} else if (percent == 100) {
				notification.contentView.setTextViewText(R.id.notificationPercent, "下载完成，请点击安装");
			} else {
				notification.contentView.setTextViewText(R.id.notificationPercent, "进度(" + percent + "%) : ");
			}
		}

		// 发送通知
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * 给Notification设置PendingIntent对象
	 */
	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
		// A later showNotification with a null intent keeps this action.
		this.notification.contentIntent = pendingIntent; // 点击系统通知栏中的相应消息时所会执行的任务

	}

	/**
	 * 最终显示Notification的方法
	 * 
	 * @param icon
	 *            图标
	 * @param title
	 *            标题
	 * @param contentText
	 *            文本
	 */
	public void startNotification(int icon, String title, String contentText) {
		this.title = title;
		this.contentText = contentText;
		this.icon = icon;
		// Only icon, ticker, when, flags and click intent carry into the Builder rebuild in
		// showNotification. The later assignment sets the effective flags to alert-once plus
		// auto-cancel.
		this.notification = new Notification();
		notification.tickerText = this.title;
		notification.icon = this.icon;
		notification.flags = Notification.FLAG_INSISTENT;
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		this.notification.contentIntent = pendingIntent; // 点击系统通知栏中的相应消息时所会执行的任务
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
		showNotification(contentText, null);
	}

	public void showNotification(String text, Intent intent) {

		PendingIntent pIntent = pendingIntent;

		// With no intent the entry keeps the click action set through setPendingIntent, if any.
		if (intent != null) {
			// Request code 0 and an immutable intent are used.
			pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		}

		// Title, text and click intent set through a Builder (setLatestEventInfo is gone from the
		// SDK); icon, ticker, time and flags are kept.
		int flags = notification.flags;
		notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText)
				.setWhen(notification.when).setContentTitle("应用下载").setContentText(text).setContentIntent(pIntent).build();
		// build() returns a new Notification, so the saved flags are copied onto it to keep
		// alert-once and auto-cancel.
		notification.flags = flags;

		if (notification != null) {
			notificationManager.notify(notificationId, notification);
		}
	}

	/**
	 * 取消notification
	 */
	public void cancelNotification() {
		notificationManager.cancel(notificationId);
	}
}
