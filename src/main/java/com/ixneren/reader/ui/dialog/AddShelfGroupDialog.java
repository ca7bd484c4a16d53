/*
 * Bottom dialog that creates a new bookshelf group from a typed name. The constructor wires the
 * cancel and confirm buttons to onClick. On confirm, the name is rejected when empty or when a
 * group with that name already exists. Otherwise it is saved as a ShelfBookGroup with a fresh UUID
 * and the current time. The new id is then reported to the callback before the dialog closes.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.db.ShelfBookGroupDao;
import com.ixneren.readerapi.entity.ShelfBookGroup;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.UUID;

public class AddShelfGroupDialog extends BaseBottomDialog implements View.OnClickListener {
    private Context context;
    private EditText input;
    private ShelfDialogListener callback;

    public AddShelfGroupDialog(Context context, ShelfDialogListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        findViewById(R.id.ygz_common_bottom_cancel).setOnClickListener(this);
        findViewById(R.id.ygz_common_bottom_sure).setOnClickListener(this);
        input = (EditText) findViewById(R.id.ygz_common_bottom_edit);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.ygz_shelf_add_group_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ygz_common_bottom_cancel:
                dismiss();
                break;
            case R.id.ygz_common_bottom_sure:
                String groupName = input.getText().toString();
                // Only a null or zero-length name is rejected; a name made of spaces passes. On
                // rejection a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtil.showShortToast(context, "分组名字不能为空");
                    return;
                }
                GlobalApp.getInstance();
                ReaderDaoSession readerDatabase = GlobalApp.getReaderDatabase(context);
                LogUtils.log(this, "uuid is " + UUID.randomUUID().toString());
                ShelfBookGroupDao shelfBookGroupDao = readerDatabase.getShelfBookGroupDao();
                // Duplicates are detected by name, not id; a repeated name shows a toast and
                // leaves the dialog open.
                if (shelfBookGroupDao.existsByGroupName(groupName)) {
                    ToastUtil.showShortToast(context, "分组名字不能重复");
                    return;
                }
                readerDatabase.getShelfBookDao();
                ShelfBookGroup shelfBookGroup = new ShelfBookGroup();
                // The UUID stored as the group id is generated here; the one logged above is a
                // separate random value.
                String uuid = UUID.randomUUID().toString();
                shelfBookGroup.setGroupId(uuid);
                shelfBookGroup.setGroupName(groupName);
                shelfBookGroup.setGroupCreateTime(System.currentTimeMillis());
                shelfBookGroupDao.saveGroup(shelfBookGroup);
                // The callback is optional; with null the group is still saved and the dialog
                // closes.
                if (callback!=null){
                    callback.onGroupChosen(uuid);
                }
                dismiss();
                break;

        }

    }
}
