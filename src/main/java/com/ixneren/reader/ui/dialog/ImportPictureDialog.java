/*
 * Bottom dialog offering two ways to add a local picture, taking a photo or picking from the
 * album. Each option starts an activity from an intent built by OperPictureActivity.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.reader.ui.view.OperPictureActivity;
import com.ixneren.reader.ui.view.WebViewController;

/**
 * 添加本地图片对话框
 */

public class ImportPictureDialog extends BaseBottomDialog implements View.OnClickListener {

    private WebViewController webController;

    public ImportPictureDialog(Context context, WebViewController webController) {
        super(context);
        this.webController = webController;

        findViewById(R.id.rv3_txt_take_photo).setOnClickListener(this);
        findViewById(R.id.rv3_txt_import_local_ablum).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rv3_import_local_pic_layout;
    }

    @Override
    public void onClick(View v) {
        // Dismisses on any click before launching, so the dialog is gone whichever option was
        // chosen.
        dismiss();

        switch (v.getId()) {
            case R.id.rv3_txt_take_photo:
                // Launches from getContext(), the dialog's own context.
                getContext().startActivity(OperPictureActivity.getTakePhotoIntent(getContext()));
                break;
            case R.id.rv3_txt_import_local_ablum:
                getContext().startActivity(OperPictureActivity.getLocalAlbumIntent(getContext()));
                break;
        }
    }
}
