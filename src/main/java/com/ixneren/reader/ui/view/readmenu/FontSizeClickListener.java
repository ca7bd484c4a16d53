/*
 * Handles clicks on the two font-size buttons. It asks the settings window's callback to change
 * the size, then reads the size back from the shared text style collection. It shows that size in
 * the given label and logs it.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.view.View;
import android.widget.TextView;

import com.blossom.reader.R;

import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

class FontSizeClickListener implements View.OnClickListener {
    final ReadSettingWindow menu;
    final  TextView fontSizeText;

    FontSizeClickListener(ReadSettingWindow menu, TextView fontSizeText) {
        this.menu = menu;
        this.fontSizeText = fontSizeText;
    }

    @Override
    public void onClick(View view) {
        // Decrease passes 1 and increase passes 2 to changeFontSize. Clicks from a view with any
        // other id do nothing.
        if (view.getId() == R.id.font_decrease) {
            menu.callback.changeFontSize(1);
            // The size is read after changeFontSize returns, so the label and log take whatever
            // base style the collection holds at that point.
            ZLTextBaseStyle info = ZLTextStyleCollection.Instance().getBaseStyle();
            fontSizeText.setText("当前字号："+info.getFontSize());
            // Both branches log the same codes, with the size read back as the detail string.
            menu.sendLog("2004","4-20",String.valueOf(info.getFontSize()));

        } else if (view.getId() == R.id.font_increase) {
            menu.callback.changeFontSize(2);
            ZLTextBaseStyle info = ZLTextStyleCollection.Instance().getBaseStyle();
            fontSizeText.setText("当前字号："+info.getFontSize());
            menu.sendLog("2004","4-20",String.valueOf(info.getFontSize()));
        }
    }
}
