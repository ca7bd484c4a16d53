package com.ixneren.reader.ui;

import android.os.Handler;

import com.ixneren.reader.ui.view.readmenu.ReadMenuListener;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget;

/**
 * 显示菜单控制类
 */
public class MenuController implements ReadMenuListener {
    private ReadActivity activity;

    private ReadMenuWidget readMenu;
    private Handler handler;
    private boolean autoHide = true;
    private boolean menuChanging = false;

    private long lastChangeTime = 0;

    public MenuController(ReadActivity activity, ReadMenuWidget readerMenuWidget, Handler handler) {
        this.activity = activity;
        this.readMenu = readerMenuWidget;
        this.handler = handler;
        // Registers itself with the menu, so menu button taps reach the activity methods below.
        this.readMenu.setReadMenuListener(this);
    }

    public void showMenu (){
        // The menu is filled from the current shelf book each time it is shown.
        readMenu.show(activity.getCurrentShelfBook());
    }

    private void onShowStart(){

    }

    private void onHideStart(){

    }

    public void hideMenu() {
        readMenu.hide(null);
    }

    public boolean isMenuShowing (){
        return readMenu.isShowing();
    }

    @Override
    public void onCatalogClick() {//转到目录
        // Each menu button forwards to one activity method; the listen-book and network-error
        // buttons do nothing.
        activity.openCatalog();
    }

    @Override
    public void onSettingClick() {//转到设置
        activity.openSetting();
    }

    @Override
    public void onListenBookClick() {//转到我要听书
    }

    @Override
    public void onBrightnessClick() {//转到亮度调节
        activity.showBrightness();
    }

    @Override
    public void onMoreClick() {//转到收藏、下载、分享
        activity.showMoreMenu();
    }

    @Override
    public void onNetworkErrorClick() {//转到网络异常，提示刷新
    }

    @Override
    public void onMenuUpdate() {
        // Guards against a null menu before asking it to refresh.
        if(readMenu != null) {
            readMenu.updateMenu();
        }
    }
}
