/*
 * Click handler that passes the picker's current color to ColorPickerActivity.selectColorAndExit,
 * the same action ColorPickerOkListener takes.
 */
package com.ixneren.reader.ui;

import android.view.View;

class ColorPickerConfirmListener implements android.view.View.OnClickListener {
    final ColorPickerActivity activity;

    ColorPickerConfirmListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectColorAndExit(activity.colorPicker.getCurColor());
    }
}
