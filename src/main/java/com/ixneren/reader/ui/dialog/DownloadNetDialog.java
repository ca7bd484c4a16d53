/*
 * Bottom dialog that relabels the shared bottom buttons as cancel download and continue download,
 * and reports which one was clicked through DownloadChoiceCallback.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;

/**
 * 下载到连接的网络对话框
 */

public class DownloadNetDialog extends BaseBottomDialog implements View.OnClickListener {

    private Context context;
    private DownloadChoiceCallback callback;

    public DownloadNetDialog(Context context, DownloadChoiceCallback callback) {
        super(context);

        this.context = context;
        this.callback = callback;

        Button cancel_btn = (Button) findViewById(R.id.ygz_common_bottom_cancel);
        Button sure_btn = (Button) findViewById(R.id.ygz_common_bottom_sure);
        cancel_btn.setText("取消下载");
        sure_btn.setText("继续下载");

        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.download_net_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        // Each click dismisses first and then calls the callback. The callback is not
        // null-checked, so the caller must supply one.
        dismiss();
        switch (v.getId()) {
            case R.id.ygz_common_bottom_cancel:
                callback.onCancel();
                break;
            case R.id.ygz_common_bottom_sure:
                callback.onConfirm();
                break;
        }
    }

    /**
     * Each button click calls exactly one method: onConfirm for continue, onCancel for cancel.
     */
    public interface DownloadChoiceCallback {
        void onConfirm();

        void onCancel();
    }

}
