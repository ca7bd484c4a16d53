/*
 * Opens DialogHelper's showNearBookPopup for the tapped row; the position indexes
 * activity.nearBooks, the list LbsDetailHandler hands to the adapter.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.AdapterView;

class NearBookClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NearDetailActivity activity;

    NearBookClickListener(NearDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new DialogHelper().showNearBookPopup(activity, activity.nearBooks.get(position));
    }
}
