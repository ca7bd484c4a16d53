package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.app;
import static com.ixneren.reader.ui.ReaderTestSupport.draw;
import static com.ixneren.reader.ui.ReaderTestSupport.readIntent;
import static com.ixneren.reader.ui.ReaderTestSupport.readingChapterId;
import static com.ixneren.reader.ui.ReaderTestSupport.waitForPage;
import static com.ixneren.reader.ui.ReaderTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.reader.ui.view.readmenu.ReadJumpWindow;
import com.ixneren.reader.ui.view.readmenu.ReadLightingWidget;
import com.ixneren.reader.ui.view.readmenu.ReadMenuWidget;
import com.ixneren.reader.ui.view.readmenu.ReadMoreMenuWindow;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The reading menu over an online book whose first two chapters are on the device: a tap in the
 * middle of the page opens it, each popup acts on the page, and settings outlive a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadMenuTest {
    private static final int DIRECTORY = 0, LIGHTING = 1, PROGRESS = 2, SETTINGS = 3;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private Intent fromShelf;
    private ActivityController<ReadActivity> controller;
    private ReadActivity activity;

    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.resetEngine();
        File data = tmp.newFolder("server-data");
        ReaderTestSupport.copy(new File("stubs/server-data"), data);
        server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        ReaderTestSupport.putOnDevice("1001", "100101", ReaderTestSupport.longChapter(80));
        ReaderTestSupport.putOnDevice("1001", "100102", ReaderTestSupport.serverText(data, "1001", "100102"));
        fromShelf = readIntent(ReaderTestSupport.shelfBook("1001", "山间书声"), SOURCE_TYPE.ST_BOOKINTRODUCTION, "", null);
        open();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void settingsChangeThePageAtOnceAndAreKeptAfterARestart() throws Exception {
        int endBefore = app().BookTextView.getEndCursor().getParagraphIndex();
        int size = ZLTextStyleCollection.Instance().getBaseStyle().getFontSize();
        int pixelBefore = pagePixel();
        PopupWindow settings = openItem(SETTINGS);

        // font +: the label shows the new size and fewer lines fit on the page
        settings.getContentView().findViewById(R.id.font_increase).performClick();
        assertEquals("当前字号：" + (size + 2), ((TextView) settings.getContentView().findViewById(R.id.txt_font_tip)).getText().toString());
        saveScreenshot(draw(activity), "read_menu_font.png");
        assertTrue(app().BookTextView.getEndCursor().getParagraphIndex() < endBefore);

        // green background behind the text
        settings.getContentView().findViewById(R.id.btn_green).performClick();
        assertNotEquals(pixelBefore, pagePixel());
        int green = pagePixel();

        // no page animation (its button was never looked up before), volume keys off
        settings.getContentView().findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_none).performClick();
        settings.getContentView().findViewById(R.id.reader_setting_volume_key_close).performClick();
        assertFalse(new ReadSettingsSharedPreferencesUtils(activity).isVolumeKeyEnabled());

        restart();
        draw(activity);
        assertEquals(green, pagePixel());
        assertTrue(app().BookTextView.getEndCursor().getParagraphIndex() < endBefore);
        settings = openItem(SETTINGS);
        assertTrue(((RadioButton) settings.getContentView().findViewById(
                R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_none)).isChecked());
        assertEquals(ZLView.Animation.none, new ReadSettingsSharedPreferencesUtils(activity).getAnimationStyle());
    }

    @Test
    public void nightFloatDarkensThePageAndBackAndIsKeptAfterARestart() throws Exception {
        int day = pagePixel();
        tapMiddle();
        View menu = activity.findViewById(R.id.read_main_menu);
        menu.findViewById(R.id.menu_float_night).performClick();
        int night = pagePixel();
        assertTrue(brightness(night) < brightness(day));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_main_top_mask).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_float_day).getVisibility());

        restart();
        assertEquals(night, pagePixel());
        tapMiddle();
        activity.findViewById(R.id.read_main_menu).findViewById(R.id.menu_float_day).performClick();
        assertEquals(day, pagePixel());
    }

    @Test
    public void brightnessBarSetsTheWindowsBrightnessAndSystemDefaultLetsGo() throws Exception {
        PopupWindow lighting = openItem(LIGHTING);
        ((SeekBar) lighting.getContentView().findViewById(R.id.seekbar)).setProgress(30);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        lighting.getContentView().findViewById(R.id.read_use_system_default).performClick();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void progressJumpsToAParagraphOrChapterAndUndoReturns() throws Exception {
        ReadJumpWindow jump = (ReadJumpWindow) openItem(PROGRESS);
        SeekBar bar = (SeekBar) jump.getContentView().findViewById(R.id.seekbar);
        int start = app().BookTextView.getStartCursor().getParagraphIndex();

        bar.setProgress(60);
        jump.onStopTrackingTouch(bar);
        draw(activity);
        assertTrue(app().BookTextView.getStartCursor().getParagraphIndex() <= 60);
        assertTrue(app().BookTextView.getEndCursor().getParagraphIndex() >= 60);
        assertNotEquals(start, app().BookTextView.getStartCursor().getParagraphIndex());
        undo(jump, start);

        // the first chapter has none before it; the next one opens and undo comes back
        jump.getContentView().findViewById(R.id.btn_pre_chapter).performClick();
        assertEquals("已经是第一个章节了！", ShadowToast.getTextOfLatestToast());
        jump.getContentView().findViewById(R.id.btn_next_chapter).performClick();
        waitUntil(() -> "100102".equals(readingChapterId()));
        waitForPage();
        undo(jump, start);
        assertEquals("100101", readingChapterId());
    }

    @Test
    public void moreMenuAddsABookmarkOnThePageAndDeletesIt() throws Exception {
        long bookId = app().Model.Book.getId();
        ListView more = openMore();
        assertEquals("书签", itemTitle(more, 1));
        clickItem(more, 1);
        assertEquals(1, SQLiteBooksDatabase.Instance().loadBookmarks(bookId, true).size());

        more = openMore();
        assertEquals("删除书签", itemTitle(more, 1));
        clickItem(more, 1);
        assertEquals(0, SQLiteBooksDatabase.Instance().loadBookmarks(bookId, true).size());
    }

    @Test
    public void menuCallsOpenTheSettingsScreenAndTheMenusLightingAndMorePanels() {
        MenuController menu = new MenuController(activity, (ReadMenuWidget) activity.findViewById(R.id.read_main_menu), new Handler());
        menu.onSettingClick();
        assertEquals(ReadSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.onBrightnessClick();
        PopupWindow lighting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(lighting instanceof ReadLightingWidget && lighting.isShowing());
        menu.onMoreClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more instanceof ReadMoreMenuWindow && more.isShowing());
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(ReadActivity.class, fromShelf).setup();
        activity = controller.get();
        waitForPage();
        draw(activity);
    }

    private void restart() throws Exception {
        controller.pause().stop().destroy();
        open();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap in the middle third of the page opens the menu. */
    private void tapMiddle() {
        View page = activity.findViewById(R.id.read_view);
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_main_menu).getVisibility());
    }

    /** Opens the menu and the popup of one item of its bottom row. */
    private PopupWindow openItem(int index) {
        tapMiddle();
        ViewGroup items = (ViewGroup) activity.findViewById(R.id.menu_main_item_layout);
        items.getChildAt(index).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private ListView openMore() {
        tapMiddle();
        activity.findViewById(R.id.btn_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.rv_read_setting_more_listview);
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        return list;
    }

    private static String itemTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_rv3_more_title)).getText().toString();
    }

    /** Picks an item of the more menu; its action runs once the menu has slid out. */
    private static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(400);
    }

    /** Undo reloads the chapter it remembered and goes back to the paragraph. */
    private void undo(ReadJumpWindow jump, int paragraph) throws Exception {
        jump.getContentView().findViewById(R.id.read_menu_jump_undo).performClick();
        waitUntil(() -> {
            draw(activity);
            return app().BookTextView.getStartCursor().getParagraphIndex() == paragraph;
        });
    }

    /** The colour of the page near its bottom right corner, below the text. */
    private int pagePixel() {
        idle(20);
        Bitmap page = Bitmap.createBitmap(activity.findViewById(R.id.read_main_host_layout).getWidth(),
                activity.findViewById(R.id.read_main_host_layout).getHeight(), Bitmap.Config.ARGB_8888);
        View menu = activity.findViewById(R.id.read_main_menu);
        int visibility = menu.getVisibility();
        menu.setVisibility(View.GONE);
        activity.findViewById(R.id.read_main_host_layout).draw(new android.graphics.Canvas(page));
        menu.setVisibility(visibility);
        return page.getPixel(page.getWidth() - 2, page.getHeight() - 2);
    }

    private static int brightness(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    private static void saveScreenshot(Bitmap page, String name) throws Exception {
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
