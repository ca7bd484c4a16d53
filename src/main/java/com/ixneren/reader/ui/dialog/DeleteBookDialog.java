/*
 * Bottom confirmation dialog for deleting shelf books. It has a toggleable check view whose
 * selected state reaches the listener as the clearContent flag. Every click sends a log item
 * before or after acting, and the listener may be null.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.readerapi.entity.LogItem;

/**
 * 删除图书的 dialog
 */

public class DeleteBookDialog extends BaseBottomDialog implements
        View.OnClickListener {

    private Context context;
    /**
     * Uses the view's selected state as the check mark; each click on it flips that state.
     */
    private View checkBox;
    private ShelfDialogListener listener;

    public DeleteBookDialog(Context context, ShelfDialogListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        checkBox = findViewById(R.id.ygz_common_bottom_check);
        checkBox.setOnClickListener(this);

        findViewById(R.id.ygz_common_bottom_cancel).setOnClickListener(this);
        findViewById(R.id.ygz_common_bottom_sure).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ygz_shelf_delete_book_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ygz_common_bottom_cancel:
                this.dismiss();
                sendLogItem("2001", "1-71", "");
                if (listener != null) {
                    listener.onCancelled();
                }
                break;
            case R.id.ygz_common_bottom_sure:
                sendLogItem("2001", "1-72", "");
                if (listener != null) {
                    // The selection is read at click time, so it reflects every toggle made while
                    // the dialog was open.
                    listener.onDeleteConfirmed(checkBox.isSelected());
                }
                this.dismiss();
                break;
            case R.id.ygz_common_bottom_check:
                sendLogItem("2001", "1-70", "");
                checkBox.setSelected(!checkBox.isSelected());
                break;
        }
    }

    /**
     * Sets the three given values on a new log item's pft, pfp and did fields and hands it to the
     * shared reporter; every call here passes an empty did.
     */
    private void sendLogItem(String pft, String pfp, String did) {
        LogItem item = new LogItem();
        item.setDid(did);
        item.setPft(pft);
        item.setPfp(pfp);
        LogReporter.getInstance().sendLog(item);
    }
}
