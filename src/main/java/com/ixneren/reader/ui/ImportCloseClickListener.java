/*
 * Click listener for the close control of ImportLocalBookActivity; any click finishes that
 * activity.
 */
package com.ixneren.reader.ui;

import android.view.View;

class ImportCloseClickListener implements View.OnClickListener {

    final ImportLocalBookActivity activity;

    ImportCloseClickListener(ImportLocalBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
