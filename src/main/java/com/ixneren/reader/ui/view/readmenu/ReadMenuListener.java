package com.ixneren.reader.ui.view.readmenu;

/**
 * What the reading menu asks of the reader (MenuController forwards each to ReadActivity).
 */
public interface ReadMenuListener {
    void onCatalogClick();

    void onSettingClick();

    void onListenBookClick();

    void onBrightnessClick();

    void onMoreClick();

    void onNetworkErrorClick();

    void onMenuUpdate();
}
