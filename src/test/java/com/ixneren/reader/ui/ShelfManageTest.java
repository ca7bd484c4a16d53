package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Managing the shelf on the main screen, with the two bundled books and one TXT on it: books open
 * one after another, two books go to a new group, the group is renamed, a book is deleted with its
 * files. Each state is drawn to target/shelf-manage/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfManageTest {
    private static StubServer server;
    private FrameActivity activity;
    private BookShelfFragment shelf;
    private int shot;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/server-data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        resetShelf();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.deleteFile(ReaderConfig.FREE_BOOK_DIR);
    }

    @After
    public void tearDown() throws Exception {
        resetShelf();
    }

    @Test
    public void movesTwoBooksToANewGroupRenamesItAndDeletesABookWithItsFiles() throws Exception {
        GlobalApp app = GlobalApp.getInstance();
        ReaderDaoSession db = GlobalApp.getReaderDatabase(app);
        // the bundled books as the first start puts them, and an imported TXT
        for (String[] pack : new String[][]{{"2001", "春山茶事"}, {"2002", "灯塔守夜人"}}) {
            copyAsset("book_data/" + pack[0], new File(ReaderConfig.BOOK_DIR, pack[0]));
            ShelfBook book = new ShelfBook();
            book.setBookId(pack[0]);
            book.setBookName(pack[1]);
            book.setCustomBookType(IBook.BookType.Type_IxneRen);
            book.setLastReadTime(0L);
            book.setGroupId("");
            db.getShelfBookDao().saveBook(book);
        }
        File txt = new File(ReaderConfig.LOCAL_BOOK_DIR, "雨夜.txt");
        txt.getParentFile().mkdirs();
        Files.write(txt.toPath(), "第一章 雨\n雨一直下。\n".getBytes(StandardCharsets.UTF_8));
        ShelfBook txtBook = new ShelfBook();
        txtBook.setBookId(txt.getPath());
        txtBook.setBookName("雨夜");
        txtBook.setCustomBookType(IBook.BookType.Type_Txt);
        txtBook.setLastReadTime(System.currentTimeMillis());
        txtBook.setGroupId("");
        db.getShelfBookDao().saveBook(txtBook);

        bindManifestServices(app);
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> (shelf = activity.getShelfFragment()) != null && shown(3));
        screenshot("shelf");

        // one book, another, the first again: each opens on its own first page
        read("2001", "第一章 采茶");
        read("2002", "第一章 守夜人");
        read("2001", "第一章 采茶");

        // long-press one bundled book, tick the TXT: select mode with two books
        ShelfBook lighthouse = book("2002");
        ShelfBook rain = book(txt.getPath());
        shelf.getBookItemView(lighthouse).performLongClick();
        shelf.getBookItemView(rain).performClick();
        assertTrue(activity.isSelectMode());
        assertEquals(2, ShelfBookCache.bookCount());
        screenshot("selected");

        // move: a new group; an empty name is refused
        activity.findViewById(R.id.shelf_menu_move_layout).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        assertEquals("已选择2本书移动至:", ((TextView) move.findViewById(R.id.ygz_common_move_title)).getText().toString());
        screenshot(move.getWindow().getDecorView(), "move_dialog");
        ListView rows = (ListView) move.findViewById(R.id.ygz_common_move_listview);
        rows.performItemClick(null, 0, 0);
        Dialog newGroup = ShadowDialog.getLatestDialog();
        newGroup.findViewById(R.id.ygz_common_bottom_sure).performClick();
        assertEquals("分组名字不能为空", toastText());
        assertTrue(newGroup.isShowing());
        ((EditText) newGroup.findViewById(R.id.ygz_common_bottom_edit)).setText("收藏");
        screenshot(newGroup.getWindow().getDecorView(), "new_group_dialog");
        newGroup.findViewById(R.id.ygz_common_bottom_sure).performClick();

        waitUntil(() -> group() != null && shown(2));
        ShelfBookGroup group = group();
        assertEquals(2, group.getBooks().size());
        assertFalse(activity.isSelectMode());
        assertEquals(0, ShelfBookCache.bookCount());
        View tile = tile(group);
        assertEquals("收藏", ((TextView) tile.findViewById(R.id.txt_book_name)).getText().toString());
        assertTrue(((ImageView) tile.findViewById(R.id.img_book_cover)).getDrawable() instanceof BitmapDrawable);
        screenshot("group");

        // open the group and rename it
        tile.performClick();
        ShelfBooksGroupLayout groupLayout = (ShelfBooksGroupLayout) activity.findViewById(R.id.group_layout);
        assertTrue(groupLayout.isShowing());
        EditText name = (EditText) groupLayout.findViewById(R.id.wgt_group_name_view);
        assertEquals("收藏", name.getText().toString());
        name.requestFocus();
        name.setText("最爱");
        groupLayout.findViewById(R.id.wgt_group_ok_view).performClick();
        screenshot("group_open");

        // managing a book inside the open group: the bar's 移动 and 删除 take a finger's tap
        groupLayout.getGridView().getChildAt(0).performLongClick();
        screenshot("group_manage");
        tapOn(activity.findViewById(R.id.shelf_menu_move_layout));
        Dialog moveInGroup = ShadowDialog.getLatestDialog();
        assertEquals("已选择1本书移动至:", ((TextView) moveInGroup.findViewById(R.id.ygz_common_move_title)).getText().toString());
        moveInGroup.dismiss();
        tapOn(activity.findViewById(R.id.shelf_menu_del_layout));
        Dialog deleteInGroup = ShadowDialog.getLatestDialog();
        assertTrue(deleteInGroup.isShowing() && deleteInGroup.findViewById(R.id.ygz_common_bottom_check) != null);
        deleteInGroup.dismiss();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isSelectMode());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> !groupLayout.isShowing() && "最爱".equals(
                ((TextView) tile(group).findViewById(R.id.txt_book_name)).getText().toString()));
        assertEquals("最爱", db.getShelfBookGroupDao().findByGroupId(group.getGroupId()).getGroupName());
        screenshot("renamed");

        // delete the other bundled book with its files
        ShelfBook spring = book("2001");
        assertTrue(new File(ReaderConfig.BOOK_DIR, "2001").exists());
        shelf.getBookItemView(spring).performLongClick();
        activity.findViewById(R.id.shelf_menu_del_layout).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.ygz_common_bottom_check).performClick();
        screenshot(delete.getWindow().getDecorView(), "delete_dialog");
        delete.findViewById(R.id.ygz_common_bottom_sure).performClick();

        waitUntil(() -> shown(1));
        assertFalse(new File(ReaderConfig.BOOK_DIR, "2001").exists());
        assertNull(db.getShelfBookDao().findByBookId("2001"));
        assertTrue(new File(ReaderConfig.BOOK_DIR, "2002").exists());
        assertFalse(activity.isSelectMode());
        screenshot("deleted");

        // the "more" menu: manage enters select mode (back leaves it), import opens the import
        // screen, store switches to the store tab
        moreMenuItem(0);
        assertTrue(activity.isSelectMode());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isSelectMode());
        moreMenuItem(1);
        assertEquals(ImportLocalBookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        moreMenuItem(2);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.tab_pager)).getCurrentItem());
        controller.pause().stop().destroy();
    }

    /**
     * A tap opens the book: the cover opens over the shelf, then the reader starts; back leaves it
     * and the cover closes back onto the shelf.
     */
    private void read(String bookId, String title) throws Exception {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        int shelfWindows = windows.getViews().size();
        shelf.getBookItemView(book(bookId)).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && ReadActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ReaderTestSupport.waitForPage();
        assertEquals(bookId + "01", ReaderTestSupport.readingChapterId());
        assertEquals(title, ReaderTestSupport.pageStart());
        reader.get().onBackPressed();
        reader.pause().stop().destroy();
        waitUntil(() -> windows.getViews().size() == shelfWindows);
    }

    private void moreMenuItem(int position) {
        activity.findViewById(R.id.more_view).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ListView) menu.getContentView().findViewById(R.id.shelf_more_listview)).performItemClick(null, position, position);
        assertFalse(menu.isShowing());
    }

    /** The shelf holds this many books and groups (the ad the server sends comes on top), all drawn. */
    private boolean shown(int count) {
        int ads = 0;
        for (IBook item : shelf.shelfItems) {
            if (item instanceof AdvertisementData) {
                ads++;
            }
        }
        return shelf.shelfItems.size() - ads == count && grid().getChildCount() == shelf.shelfItems.size();
    }

    private ShelfBook book(String bookId) {
        for (IBook item : shelf.shelfItems) {
            if (item instanceof ShelfBook && bookId.equals(((ShelfBook) item).getBookId())) {
                return (ShelfBook) item;
            }
        }
        throw new AssertionError("not on the shelf: " + bookId);
    }

    private ShelfBookGroup group() {
        for (IBook item : shelf.shelfItems) {
            if (item instanceof ShelfBookGroup) {
                return (ShelfBookGroup) item;
            }
        }
        return null;
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.content_grid_view);
    }

    private View tile(IBook item) {
        return grid().getChildAt(shelf.shelfItems.indexOf(item) - grid().getFirstVisiblePosition());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The manager works on its own thread; the shelf applies its result on the main thread. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    private void screenshot(String state) throws Exception {
        screenshot(activity.getWindow().getDecorView(), state);
    }

    private void screenshot(View decor, String state) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/shelf-manage");
        dir.mkdirs();
        OutputStream out = new FileOutputStream(new File(dir, (++shot) + "_" + state + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    private static void copyAsset(String path, File target) throws Exception {
        String[] children = RuntimeEnvironment.getApplication().getAssets().list(path);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copyAsset(path + "/" + child, new File(target, child));
            }
            return;
        }
        target.getParentFile().mkdirs();
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
        try {
            Files.copy(in, target.toPath());
        } finally {
            in.close();
        }
    }

    /** The host creates the manifest's services, so that binding to one connects to it. */
    private static void bindManifestServices(GlobalApp app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), service.onBind(intent));
        }
    }

    /**
     * The shelf manager, the database session, the selection and the toast are process-wide and
     * bound to the application of the test that made them.
     */
    static void resetShelf() throws Exception {
        HandlerThread old = (HandlerThread) set(BookshelfManager.class, "instance", null);
        if (old != null) {
            old.quit();
        }
        set(GlobalApp.class, "readerDatabase", null);
        set(GlobalApp.class, "databaseHelper", null);
        set(ToastUtil.class, "toast", null);
        ShelfBookCache.clear();
    }

    private static Object set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}
