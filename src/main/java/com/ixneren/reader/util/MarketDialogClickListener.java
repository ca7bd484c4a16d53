/*
 * Dismisses the install dialog on any button and, for the positive button only, opens the store
 * page through WeChatHelper.openWeChatMarket using the stored context.
 */
package com.ixneren.reader.util;

import android.content.Context;
import android.content.DialogInterface;

final class MarketDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;

    MarketDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            WeChatHelper.openWeChatMarket(context);
        }
    }
}
