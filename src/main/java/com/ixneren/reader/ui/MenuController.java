/*
 * Acts as the read menu widget's listener and turns its events into actions on ReadActivity and
 * the FBReader engine. Navigation buttons are forwarded to the activity. Bookmark, background,
 * font size and page-animation changes are applied to FBReaderApp and its options directly.
 * Downloading first checks points through RequestService, and BookStatusCallback then chooses
 * between a web dialog and a download. showMenu and the night mode toggle refresh the widget
 * afterwards through onMenuUpdate.
 */
package com.ixneren.reader.ui;

import android.os.Handler;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.readmenu.ReadMenuListener;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.request.RequestService;

import java.util.List;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

/**
 * 显示菜单控制类
 */
public class MenuController implements ReadMenuListener {
    /** Characters of page text kept with a bookmark. */
    private static final int MARK_TEXT_LENGTH = 50;
    /** Font size step of the settings popup's − / +. */
    private static final int FONT_SIZE_STEP = 2;

    private ReadActivity activity;

    private ReadMenuWidget readMenu;
    private Handler handler;
    private boolean autoHide = true;
    private boolean menuChanging = false;

    private long lastChangeTime = 0;

    /**
     * Registers itself on the widget, so every menu callback below reaches this instance.
     */
    public MenuController(ReadActivity activity, ReadMenuWidget readerMenuWidget, Handler handler) {
        this.activity = activity;
        this.readMenu = readerMenuWidget;
        this.handler = handler;
        this.readMenu.setReadMenuListener(this);
    }

    public void showMenu (){
        // The widget is shown for the activity's current shelf book, which may be null, and then
        // refreshed.
        readMenu.showMenu(activity.getCurrentShelfBook());
        onMenuUpdate();
    }

    private void onShowStart(){

    }

    private void onHideStart(){

    }

    public void hideMenu() {
        readMenu.hideMenu(null);
    }

    public boolean isMenuShowing (){
        return readMenu.isMenuShowing();
    }

    private static FBReaderApp app() {
        return (FBReaderApp) FBReaderApp.Instance();
    }

    @Override
    public void onCatalogClick() {//转到目录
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
        if(readMenu != null) {
            readMenu.updateMenu();
        }
    }

    @Override
    public void onBackClick() {//返回，离开阅读页
        activity.onBackPressed();
    }

    @Override
    public void onNightModeToggle() {//日间/夜间，夜间模式已由浮层保存
        activity.updateNightMode();
        onMenuUpdate();
    }

    @Override
    public void onDownloadClick() {//下载本书余下章节
        if (activity.getCurrentShelfBook() == null) {
            return;
        }
        // Sends the user id GlobalApp holds, which AccountResultCallback sets after an account
        // lookup, as text together with the book id. BookStatusCallback handles the answer.
        new RequestService().getIntegral(String.valueOf(GlobalApp.getInstance().getUserId()),
                activity.getCurrentShelfBook().getBookId(), new BookStatusCallback(activity));
    }

    @Override
    public void onMarkClick() {//本页添加书签，已有书签则删除
        // Acts as a toggle: a page with no bookmark gets one, and a page that has any loses all of
        // them, so a second tap undoes the first.
        FBReaderApp app = app();
        if (app == null || app.Model == null) {
            return;
        }
        List<Bookmark> onPage = app.BookTextView.getBookmarksInCurPage();
        if (onPage.isEmpty()) {
            Bookmark bookmark = app.addBookmark(MARK_TEXT_LENGTH, true, readingChapterName(app));
            // The bookmark is saved to the database and added to the model's list only when
            // addBookmark returns one.
            if (bookmark != null) {
                SQLiteBooksDatabase.Instance().saveBookmark(bookmark);
                app.Model.getAllBookmarks().add(bookmark);
            }
        } else {
            for (Bookmark bookmark : onPage) {
                // Each bookmark is removed from both the in-memory list and the database, so the
                // two stay in step.
                app.Model.getAllBookmarks().remove(bookmark);
                SQLiteBooksDatabase.Instance().deleteBookmark(bookmark);
            }
        }
    }

    /**
     * The chapter being read, shown as the bookmark's title; "" (the book's title) without one.
     */
    private static String readingChapterName(FBReaderApp app) {
        if (app.Model.Book instanceof IChapterReadBook) {
            Chapter chapter = ((IChapterReadBook) app.Model.Book).getReader().getReadingChapter();
            if (chapter != null && !TextUtils.isEmpty(chapter.getName())) {
                return chapter.getName();
            }
        }
        return "";
    }

    @Override
    public void onBackgroundChanged() {//阅读背景
        String path = activity.getReadSettings().getBackgroundPath();
        // An empty path falls back to the default page wallpaper. ReadBitmapManager.getWallpaper
        // later reads this same option to choose the image it decodes.
        app().getColorProfile().WallpaperOption.setValue(
                TextUtils.isEmpty(path) ? "wallpapers/book_page_bg.png" : path);
        activity.applyWallpaper();
    }

    @Override
    public void changeFontSize(int action) {//字号 1减小 2增大
        ZLIntegerRangeOption option = ZLTextStyleCollection.Instance().getBaseStyle().FontSizeOption;
        // Action 2 adds FONT_SIZE_STEP and any other action subtracts it, so a size of 20 becomes
        // 22 or 18.
        option.setValue(option.getValue() + (action == 2 ? FONT_SIZE_STEP : -FONT_SIZE_STEP));
        FBReaderApp app = app();
        // Cached text is cleared so pages are laid out again at the new size before the repaint.
        // The repaint is skipped when there is no view widget.
        app.clearTextCaches();
        if (app.getViewWidget() != null) {
            app.getViewWidget().repaint();
        }
    }

    @Override
    public void setPageAnimation(ZLView.Animation animation) {//翻页动画
        activity.getReadSettings().setTurnPageAnimation(animation);
        // Written both to the read settings and to the engine's scrolling option, so the two hold
        // the same animation.
        ScrollingPreferences.Instance().AnimationOption.setValue(animation);
    }

    @Override
    public void setVolumeKeyTurnPage(boolean enabled) {//音量键翻页
        // Only the read setting changes here; no engine option is touched.
        activity.getReadSettings().setVolumeKeyEnabled(enabled);
    }
}
