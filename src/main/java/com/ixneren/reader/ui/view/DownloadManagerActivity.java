package com.ixneren.reader.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.DownloadItemListener;
import com.ixneren.reader.ui.dialog.DownloadNetDialog;
import com.ixneren.reader.util.DownloadManager2;
import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.swipe.SwipeBackActivity;

/**
 * 应用下载管理：lists the app downloads of DownloadManager2; a row's button starts, pauses,
 * resumes or installs it (DownloadItemActionListener), and rows follow the manager's updates.
 */
public class DownloadManagerActivity extends SwipeBackActivity implements DownloadItemListener {

    DownloadManager2 downloadManager;
    DownloadNetDialog dialog;
    final Handler handler = new InstallHandler(this);
    private DownloadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));

        ListView listView = (ListView) findViewById(R.id.download_list);
        adapter = new DownloadAdapter(this, new DownloadItemActionListener(this), listView);
        listView.setAdapter(adapter);

        downloadManager = DownloadManager2.getInstance();
        downloadManager.addListener(this);
        adapter.replaceItems(downloadManager.getAllItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadItem(DownloadItem item) {
        adapter.updateItem(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadManager.removeListener(this);
    }

    /**
     * what 2: a finished download's file Uri goes to the installer.
     */
    static class InstallHandler extends Handler {
        final DownloadManagerActivity activity;

        InstallHandler(DownloadManagerActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 && msg.obj instanceof Uri) {
                AndroidUtils.installApk(activity, (Uri) msg.obj);
            }
        }
    }
}
