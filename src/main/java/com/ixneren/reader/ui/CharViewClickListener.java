/*
 * Click listener set on each import row's group letter in IntelligentImportView; clicking the
 * letter runs no action.
 */
package com.ixneren.reader.ui;

import android.view.View;

class CharViewClickListener implements android.view.View.OnClickListener {
    final IntelligentImportView.CharIndexAdapter adapter;

    CharViewClickListener(IntelligentImportView.CharIndexAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
