package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.blossom.reader.R;

/**
 * The app's progress dialog in its plain dialog style.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog);
    }
}
