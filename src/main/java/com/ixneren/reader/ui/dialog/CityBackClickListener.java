/*
 * Back button handler that closes the owning CitySelectDialog through close(), without calling the
 * selection callback.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

class CityBackClickListener implements View.OnClickListener {
    final CitySelectDialog owner;

    CityBackClickListener(CitySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }

}
