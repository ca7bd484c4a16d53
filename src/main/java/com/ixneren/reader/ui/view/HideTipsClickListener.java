/*
 * Click listener that hides the given read-tips layout with GONE, so it no longer takes layout
 * space.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class HideTipsClickListener implements View.OnClickListener {
        HideTipsClickListener(ReadTipsLayout layout) {
                this.layout = layout;
        }

        public void onClick(View v) {
                layout.setVisibility(View.GONE);
        }

        final ReadTipsLayout layout;
}
