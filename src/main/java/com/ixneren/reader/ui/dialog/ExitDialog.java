/*
 * Reuses exit_bottom_layout to ask about adding a book to the shelf. The first message line is
 * hidden and the second is replaced. The confirm and cancel labels are set to the opposite words.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;

public class ExitDialog extends BaseBottomDialog {

    public ExitDialog(Context context, View.OnClickListener clickListener) {
        super(context,0.32f);
        TextView messageOneTip = (TextView) findViewById(R.id.message_one_tip);
        TextView messageTwoTip = (TextView) findViewById(R.id.message_two_tip);

        messageOneTip.setVisibility(View.GONE);
        messageTwoTip.setText("喜欢就加入书架吧！");
        TextView confirm = ((TextView) findViewById(R.id.common_dialog_confirm));
        confirm.setText("取消");
        TextView cancel = ((TextView) findViewById(R.id.common_dialog_cancel));
        cancel.setText("确定");

        LinearLayout yes = (LinearLayout) findViewById(R.id.btn_yes);
        LinearLayout no = (LinearLayout) findViewById(R.id.btn_no);
        // Both buttons share the caller's listener, which must tell them apart by view id; nothing
        // shown here dismisses the dialog.
        yes.setOnClickListener(clickListener);
        no.setOnClickListener(clickListener);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.exit_bottom_layout;
    }
}
