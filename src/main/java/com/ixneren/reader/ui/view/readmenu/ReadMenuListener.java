package com.ixneren.reader.ui.view.readmenu;

import org.geometerplus.zlibrary.core.view.ZLView;

/**
 * What the reading menu (ReadMenuWidget and its popups) asks of the reader. MenuController
 * implements it for ReadActivity and registers itself with the widget.
 */
public interface ReadMenuListener {
    /** The directory item, once the menu has slid out. */
    void onCatalogClick();

    void onSettingClick();

    void onListenBookClick();

    void onBrightnessClick();

    void onMoreClick();

    void onNetworkErrorClick();

    /** The menu refreshes its night-mode views. */
    void onMenuUpdate();

    /** The top back button, once the menu has slid out. */
    void onBackClick();

    /** The night float has stored the new day/night mode. */
    void onNightModeToggle();

    /** More menu: download the rest of the book. */
    void onDownloadClick();

    /** More menu: add a bookmark on this page, or delete the ones on it. */
    void onMarkClick();

    /** The settings popup has stored a new background path. */
    void onBackgroundChanged();

    /** 1 makes the font smaller, 2 larger. */
    void changeFontSize(int action);

    void setPageAnimation(ZLView.Animation animation);

    void setVolumeKeyTurnPage(boolean enabled);
}
