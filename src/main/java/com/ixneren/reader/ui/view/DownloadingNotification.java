package com.ixneren.reader.ui.view;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;

/**
 * The status-bar entry of the app download running in DownloadManager2: one entry, replaced on
 * each state, built with GlobalApp's notification builder and posted by its manager. A tap opens
 * the download manager's list.
 */
public class DownloadingNotification {

    private static final int NOTIFICATION_ID = 1;

    public void showProgress(String name, long size, long downloaded) {
        String text = size > 0 ? (downloaded * 100 / size) + "%" : downloaded / 1024 + "KB";
        post(name, GlobalApp.getInstance().getString(R.string.txt_download) + " " + text, true);
    }

    public void showFinished(String name) {
        post(name, GlobalApp.getInstance().getString(R.string.txt_download_finish, name), false);
    }

    public void showFailed(String name) {
        post(name, GlobalApp.getInstance().getString(R.string.txt_download_fail, name), false);
    }

    public void showPaused(String name) {
        post(name, GlobalApp.getInstance().getString(R.string.txt_download_pause, name), false);
    }

    public void cancel() {
        GlobalApp.getInstance().notificationManager.cancel(NOTIFICATION_ID);
    }

    private void post(String title, String text, boolean ongoing) {
        GlobalApp app = GlobalApp.getInstance();
        NotificationCompat.Builder builder = app.notificationBuilder;
        builder.setSmallIcon(R.drawable.logo_notify).setContentTitle(title).setContentText(text)
                .setTicker(text).setOngoing(ongoing).setAutoCancel(!ongoing).setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis());
        Intent intent = new Intent(app, DownloadManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        NotificationManager manager = app.notificationManager;
        manager.notify(NOTIFICATION_ID, builder.getNotification());
    }
}
