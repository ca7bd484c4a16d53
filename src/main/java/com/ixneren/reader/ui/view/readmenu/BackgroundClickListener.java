/*
 * Keeps the reader's page background in step with the five background buttons of
 * ReadSettingWindow. It is built with the buttons in the same order as the rows of BG_COLOR_PAIRS,
 * so selectBackground can pair each button with its normal and selected drawables. It also records
 * the chosen background image path in the window's preferences, sends a log entry and tells the
 * menu callback.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.view.View;
import android.widget.TextView;

class BackgroundClickListener implements View.OnClickListener {
    /**
     * Owning window; its buttons, preferences, logger and callback are all reached through it.
     */
    final ReadSettingWindow owner;
    /**
     * The five buttons in the order classic, yellow, white, green, pink, matching the rows of
     * BG_COLOR_PAIRS.
     */
    final TextView[] views;

    BackgroundClickListener(ReadSettingWindow owner, TextView[] views) {
        this.owner = owner;
        this.views = views;
    }

    public void onClick(View view) {
        // Clicks are matched by identity against the owner's buttons, so this listener only works
        // on the exact views initStyleButtons registered.
        if (view == this.owner.whiteButton) {
            this.owner.selectBackground(this.views, ReadSettingWindow.BG_COLOR_PAIRS,
                    this.owner.whiteButton);
            // The stored path must be one of the strings initStyleButtons maps back to a button,
            // or the highlight is lost when the window is rebuilt.
            this.owner.prefs.setBackgroundPath("wallpapers/book_page_bg1.png");
            this.owner.sendLog("2004", "4-15", "");
        }
        if (view == this.owner.classicButton) {
            this.owner.selectBackground(this.views, ReadSettingWindow.BG_COLOR_PAIRS,
                    this.owner.classicButton);
            this.owner.prefs.setBackgroundPath("wallpapers/book_page_bg.png");
            this.owner.sendLog("2004", "4-13", "");
        }
        if (view == this.owner.greenButton) {
            this.owner.selectBackground(this.views, ReadSettingWindow.BG_COLOR_PAIRS,
                    this.owner.greenButton);
            this.owner.prefs.setBackgroundPath("wallpapers/book_page_bg2.png");
            this.owner.sendLog("2004", "4-16", "");
        }
        if (view == this.owner.yellowButton) {
            this.owner.selectBackground(this.views, ReadSettingWindow.BG_COLOR_PAIRS,
                    this.owner.yellowButton);
            this.owner.prefs.setBackgroundPath("wallpapers/book_page_bg4.jpg");
            this.owner.sendLog("2004", "4-14", "");
        }
        if (view == this.owner.pinkButton) {
            this.owner.selectBackground(this.views, ReadSettingWindow.BG_COLOR_PAIRS,
                    this.owner.pinkButton);
            this.owner.prefs.setBackgroundPath("wallpapers/book_page_bg3.png");
            this.owner.sendLog("2004", "4-17", "");
        }
        // Told after the new path is stored, so the reader shows it; it fires for any view, even
        // one outside the five.
        this.owner.callback.onBackgroundChanged();
    }
}
