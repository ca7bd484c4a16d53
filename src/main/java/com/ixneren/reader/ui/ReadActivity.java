package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.constants.AppConstants;
import com.ixneren.reader.ui.dialog.ExitDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadLifecycleHelper;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.reader.ui.view.VolumeAndMarkView;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.swipe.CustomDrawerLayout;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.ActionCode;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.filesystem.ZLTxtFile;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

/**
 * 阅读页：打开 ReadIntent（"ChapterIntent"）中的书籍，显示当前章节，翻页与切换章节。
 */
public class ReadActivity extends Activity {

    /**
     * The reader on screen, or null.
     */
    public static ReadActivity instance;

    /**
     * Told on the UI thread that the chapter a reader moved to is shown.
     */
    public interface RepaintListener {
        void repaint();
    }

    /**
     * The catalogue drawer; locked closed except while it is open.
     */
    CustomDrawerLayout drawerLayout;
    /**
     * The drawer's content: contents and bookmarks of the book read.
     */
    private VolumeAndMarkView volumeAndMarkView;
    private FBReaderApp app;
    private ReadSettingsSharedPreferencesUtils readSettings;
    private ShelfBook shelfBook;
    private MenuController menuController;
    private final BroadcastReceiver batteryReceiver = new BatteryReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.read_main);

        ZLAndroidLibrary.Instance().setActivity(this);
        if (FBReaderApp.Instance() == null) {
            new FBReaderApp(this);
        }
        app = (FBReaderApp) FBReaderApp.Instance();
        readSettings = new ReadSettingsSharedPreferencesUtils(this);

        drawerLayout = (CustomDrawerLayout) findViewById(R.id.read_main_host_layout);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));
        drawerLayout.setDrawerLockMode(CustomDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        volumeAndMarkView = (VolumeAndMarkView) findViewById(R.id.read_main_volume_drawer);

        applyWallpaper();
        updateNightMode();
        ScrollingPreferences.Instance().AnimationOption.setValue(readSettings.getAnimationStyle());

        // 点击页面中部显示阅读菜单
        menuController = new MenuController(this, (ReadMenuWidget) findViewById(R.id.read_main_menu), new Handler());
        app.addAction(ActionCode.SHOW_MENU, new Runnable() {
            @Override
            public void run() {
                menuController.showMenu();
            }
        });
        app.addAction(ActionCode.NEXT_CHAPTER, new ChapterTurnAction(true));
        app.addAction(ActionCode.PREVIOUS_CHAPTER, new ChapterTurnAction(false));

        ZLFile file = fileFromIntent(getIntent());
        if (file == null) {
            finish();
            return;
        }
        // 在工作线程加载书籍，显示加载提示
        app.openFile(file, null);
    }

    /**
     * The book file the ReadIntent under "ChapterIntent" asks for, with its shelf book: a local TXT
     * book for the TXT sources, an online book otherwise; null without a ReadIntent or for an epub.
     * Opened from the shelf (no chapter) it starts at the stored position, from a bookmark at the
     * bookmark, else at the start of the chapter asked for.
     */
    public ZLFile fileFromIntent(Intent intent) {
        ReadIntent readIntent = (ReadIntent) intent.getSerializableExtra(AppConstants.CHAPTER_INTENT);
        if (readIntent == null || readIntent.getShelfBook() == null
                || readIntent.getSourceType() == SOURCE_TYPE.ST_LOCALFILE) {
            return null;
        }
        shelfBook = readIntent.getShelfBook();
        String chapterId = readIntent.getChapterId();
        Bookmark bookmark = readIntent.getStartPosition();
        boolean usingStoredPosition = bookmark != null || TextUtils.isEmpty(chapterId);

        if (readIntent.getSourceType() == SOURCE_TYPE.ST_LOCALFILE_TXT
                || readIntent.getSourceType() == SOURCE_TYPE.ST_LOCALFILE_TXT_DIRECTORY) {
            ZLTxtFile txtFile = new ZLTxtFile(shelfBook.getBookId(), shelfBook.getBookName(), chapterId);
            txtFile.setShelfBook(shelfBook);
            txtFile.setUsingStoredPosition(usingStoredPosition);
            txtFile.setBookMark(bookmark);
            return txtFile;
        }
        ZL17KPlainTxtFile file = new ZL17KPlainTxtFile(shelfBook.getBookId(), shelfBook.getBookName(), chapterId);
        file.setShelfBook(shelfBook);
        file.setUsingStoredPosition(usingStoredPosition);
        file.setBookMark(bookmark);
        return file;
    }

    public ShelfBook getCurrentShelfBook() {
        return shelfBook;
    }

    public ReadSettingsSharedPreferencesUtils getReadSettings() {
        return readSettings;
    }

    /**
     * Opens the catalogue drawer, the layout's left drawer.
     */
    public void openCatalog() {
        drawerLayout.openDrawer(Gravity.LEFT);
        BasicChapterReader reader = getChapterReader();
        volumeAndMarkView.showBook(shelfBook, reader != null ? reader.getReadingChapter() : null);
    }

    /**
     * Closes the catalogue drawer when it is open (a chapter or bookmark was picked in it) and
     * clears its panel, which the next openCatalog fills again.
     */
    public void openVolumeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        volumeAndMarkView.reset();
    }

    /**
     * The reading settings screen; the lighting and more panels are the reading menu's own (ReadMenuWidget).
     */
    public void openSetting() {
        startActivity(new Intent(this, ReadSettingActivity.class));
    }

    public void showBrightness() {
        ((ReadMenuWidget) findViewById(R.id.read_main_menu)).showLightingPopup();
    }

    public void showMoreMenu() {
        findViewById(R.id.btn_more).performClick();
    }

    /**
     * 阅读背景显示在文字后面: the wallpaper of the engine's colour profile.
     */
    public void applyWallpaper() {
        Bitmap wallpaper = ReadBitmapManager.getInstance().getWallpaper();
        if (wallpaper != null) {
            findViewById(R.id.read_view).setBackgroundDrawable(new BitmapDrawable(getResources(), wallpaper));
        }
    }

    /**
     * 夜间模式: the page is darkened by its night mask.
     */
    public void updateNightMode() {
        findViewById(R.id.night_mode_mask).setVisibility(readSettings.isDayMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets and keeps the window brightness, percent in 1..100.
     */
    public void setScreenBrightness(int percent) {
        if (percent < 1) {
            percent = 1;
        } else if (percent > 100) {
            percent = 100;
        }
        ZLAndroidLibrary.Instance().ScreenBrightnessLevelOption.setValue(percent);
        applyScreenBrightness(percent / 100f);
    }

    /**
     * The window follows the system brightness.
     */
    public void setAutoBrightness() {
        applyScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /**
     * The kept brightness, or the system's while none was set.
     */
    public void restoreScreenBrightness() {
        int level = ZLAndroidLibrary.Instance().ScreenBrightnessLevelOption.getValue();
        if (level > 0) {
            applyScreenBrightness(level / 100f);
        } else {
            setAutoBrightness();
        }
    }

    private void applyScreenBrightness(float brightness) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = brightness;
        getWindow().setAttributes(attrs);
    }

    private BasicChapterReader getChapterReader() {
        BookModel model = app.Model;
        if (model != null && model.Book instanceof IChapterReadBook) {
            return ((IChapterReadBook) model.Book).getReader();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZLAndroidLibrary.Instance().setActivity(this);
        if (readSettings.isUseSystemBrightness()) {
            setAutoBrightness();
        } else {
            restoreScreenBrightness();
        }
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ReadLifecycleHelper.applyReadingScreenTimeout(this);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(batteryReceiver);
        ReadLifecycleHelper.restoreScreenOffTimeout(this);
        app.storePosition();
        saveLastReadTime();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ReadBitmapManager.release();
        if (instance == this) {
            instance = null;
        }
        // 返回书架：书架上打开的书合上（BookOpenTransition 收 1282）
        MessageCenter.dispatchMessage(Message.obtain(null, MessageCenter.MSG_CODE_1282));
        super.onDestroy();
    }

    /**
     * The shelf lists its books by last read time: a book on the shelf gets now.
     */
    private void saveLastReadTime() {
        if (shelfBook == null) {
            return;
        }
        ShelfBookDao dao = GlobalApp.getReaderDatabase(this).getShelfBookDao();
        ShelfBook stored = dao.findByBookId(shelfBook.getBookId());
        if (stored != null) {
            stored.setLastReadTime(System.currentTimeMillis());
            dao.update(stored);
        }
    }

    private boolean isOnShelf(ShelfBook book) {
        return GlobalApp.getReaderDatabase(this).getShelfBookDao().existsByBookId(book.getBookId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键翻页
        if (isVolumeKeyTurn(keyCode)) {
            app.BookTextView.turnPage(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isVolumeKeyTurn(keyCode)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private boolean isVolumeKeyTurn(int keyCode) {
        return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && readSettings.isVolumeKeyEnabled();
    }

    /**
     * Closes the reading menu or the drawer first; a book that is not on the shelf asks to be added
     * (ExitConfirmListener) before the reader closes.
     */
    @Override
    public void onBackPressed() {
        if (menuController.isMenuShowing()) {
            menuController.hideMenu();
        } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (shelfBook != null && !isOnShelf(shelfBook)) {
            new ExitDialog(this, new ExitConfirmListener(this)).show();
        } else {
            app.closeWindow();
        }
    }

    /**
     * A turn past the chapter's last (first) page opens the next (previous) chapter.
     */
    private final class ChapterTurnAction implements Runnable {
        private final boolean next;

        ChapterTurnAction(boolean next) {
            this.next = next;
        }

        @Override
        public void run() {
            BasicChapterReader reader = getChapterReader();
            if (reader == null) {
                return;
            }
            if (next) {
                if (reader.hasNextChapter()) {
                    reader.gotoNextChapter(null);
                } else {
                    Toast.makeText(ReadActivity.this, "已经是最后一个章节了！", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (reader.hasPreviousChapter()) {
                    reader.gotoPreChapter(null);
                } else {
                    Toast.makeText(ReadActivity.this, "已经是第一个章节了！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static final class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            GlobalApp.getInstance().setBatteryLevel(scale > 0 ? level * 100 / scale : level);
        }
    }
}
