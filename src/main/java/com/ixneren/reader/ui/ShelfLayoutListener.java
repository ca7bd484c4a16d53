/*
 * Relays shelf group events to FrameActivity: a selection change rebuilds the menu layout, hiding
 * refreshes the shelf fragment's selection when that fragment exists, and a rename does nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;

class ShelfLayoutListener implements ShelfBooksGroupLayout.GroupLayoutListener {

    final FrameActivity activity;

    ShelfLayoutListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupRenamed() {

    }

    @Override
    public void onSelectChanged() {
        activity.initMenuLayout();
    }

    /**
     * The group closed in select mode: the shelf redraws its ticks.
     */
    @Override
    public void onHide() {
        BookShelfFragment fragment = activity.getShelfFragment();
        if (fragment != null) {
            fragment.refreshSelection(false);
        }
    }
}
