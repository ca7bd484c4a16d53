/*
 * Bottom sheet dialog whose content is the act_bottom_webview layout, with the caller's height
 * percentage passed unchanged to BaseBottomDialog.
 */
package com.ixneren.reader.ui;

import android.content.Context;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;

final class BottomWebDialog extends BaseBottomDialog {
    BottomWebDialog(Context context, float heightPercent) {
        super(context, heightPercent);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.act_bottom_webview;
    }
}
