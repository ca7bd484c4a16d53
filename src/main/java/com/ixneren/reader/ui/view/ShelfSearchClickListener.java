/*
 * Hides the group layout on tap unless its name field is being edited (busy). In select mode it
 * also tells a non-null listener through onHide.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class ShelfSearchClickListener implements View.OnClickListener {

    final ShelfBooksGroupLayout layout;

    ShelfSearchClickListener(ShelfBooksGroupLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!layout.busy) {
            layout.hide();
            if (layout.selectMode && layout.listener != null) {
                layout.listener.onHide();
            }
        }
    }

}
