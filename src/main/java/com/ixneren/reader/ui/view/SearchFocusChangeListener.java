/*
 * Switches the shelf group layout between editing and idle as its name field gains or loses focus.
 * On focus it hides the select view, shows the OK view, and shows the clear icon only when text is
 * present. On losing focus it hides the keyboard and OK view, restores the select view only in
 * select mode, and hides the clear icon.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.readerapi.utils.AndroidUtils;

class SearchFocusChangeListener implements View.OnFocusChangeListener {

    final ShelfBooksGroupLayout layout;

    SearchFocusChangeListener(ShelfBooksGroupLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // While busy is true, ShelfSearchClickListener ignores taps, so the layout cannot be
            // hidden during editing.
            layout.busy = true;
            layout.nameView.setSelected(true);
            layout.okView.setVisibility(View.VISIBLE);
            layout.selectView.setVisibility(View.INVISIBLE);
            if (layout.nameView.getText().length() > 0) {
                layout.nameView.setClearIconVisible(true);
            } else {
                layout.nameView.setClearIconVisible(false);
            }
        } else {
            layout.busy = false;
            AndroidUtils.hideSoftKeyboard(layout.context, layout.nameView);
            if (layout.group != null) {
            }
            layout.okView.setVisibility(View.INVISIBLE);
            if (layout.selectMode) {
                layout.selectView.setVisibility(View.VISIBLE);
            }
            layout.nameView.setClearIconVisible(false);
        }
    }

}
