/*
 * Hosts the reader's main screen: a ViewPager of tab fragments driven by a bottom bar of four tab
 * views, plus a bookshelf multi-select menu and a group overlay. onCreate backs up client data,
 * binds the chapter download service, builds the views and creates the message handler, then
 * starts the version, account, red-dot and backup requests. The handler turns a version reply into
 * a MessageCenter message, and a MSG_CODE_1025 message reaching it shows the update dialog. Tab
 * changes go through onTabChanged, which moves the selection marker and the pager, while back
 * presses and shelf clicks are routed by the type of the pager's current fragment. Select mode is
 * a flag kept in step with ShelfBookCache, the group overlay and the shelf fragment, and a static
 * instance lets fetchDownloadState query the bound service.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.dialog.ExitAppDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.FragmentTabHostAdapter;
import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.DateTimeUtils;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.encrypt.ClientDataBackUtil;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.NetworkUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

// 主界面 Activity
public class FrameActivity extends FragmentActivity implements View.OnClickListener, Serializable {
    /**
     * Extra key for an int tab hint. onResume maps 1 to tab 1 and 4 to index 4, while onNewIntent
     * maps 1 to tab 1 and any other value to tab 0.
     */
    public static final String JUMP_FLAG = "flag";
    /**
     * Set in onCreate and cleared in onDestroy; read only by the static fetchDownloadState, which
     * returns null while it is unset.
     */
    private static FrameActivity mInstance = null;

    /**
     * Receives both network replies and MessageCenter broadcasts; created in onCreate before any
     * request is started.
     */
    private ActivityHandler mHandler;

    /**
     * Seeded from the stored isHasNew preference, then overwritten by the isUpdate field of the
     * version reply; only a true value leads to the update message being dispatched.
     */
    private boolean bHasUpdate = false;
    private RequestService netApi = new RequestService();
    /**
     * Shown in onResume, hidden in onPause, and released and nulled in onDestroy.
     */
    private NightModeOverlay mNightHelper;

    // 书架书籍多选与菜单
    private boolean selectMode = false;
    /**
     * Overlay listing one shelf group's books; while it is showing, back hides it, and clicks in
     * select mode refresh it instead of the shelf fragment.
     */
    private ShelfBooksGroupLayout mGroupLayout;
    /**
     * menuLayout and mBottomLayout are shown one at a time: select mode shows the move/delete menu
     * and hides the tab bar, and leaving select mode restores the bar.
     */
    private LinearLayout menuLayout, mBottomLayout;
    private RelativeLayout mShelfMove, mShelfDelete;
    /**
     * mCurrentLayout points at the bottom tab view that is currently marked selected; onTabChanged
     * deselects it before selecting the new one.
     */
    private RelativeLayout mBookShelf, mCompetitive, mClassify, mRankings, mCurrentLayout;

    /**
     * Handed to the group overlay in initView.
     */
    ShelfBooksGroupLayout.GroupLayoutListener updateListener = new ShelfLayoutListener(this);

    // 与本地下载服务之间的连接
    ChapterDownloadManager mRemoteService;
    /**
     * mRemoteService is read as possibly null by getDownloadState, which returns null until it is
     * set.
     */
    private ServiceConnection mRemoteConnection = new RemoteServiceConnection(this);

    private ViewPager viewPager;
    /**
     * The adapter's getCurrentFragment drives back handling, click routing and same-tab refreshes
     * throughout this class.
     */
    private FragmentTabHostAdapter viewPageAdapter;

    /**
     * Settings store holding the update flag and the red-dot date and count.
     */
    SystemSettingSharedPreferencesUtils sssp;

    /**
     * Builds an intent that clears activities above this one in the task and carries the tab flag,
     * which onNewIntent and onResume read.
     */
    public static Intent instance(Context context, int flag) {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(JUMP_FLAG, flag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_layout);
        mInstance = this;

        // 在初始化sp之前备份关键数据
        new ClientDataBackUtil(this).backUp();

        // Registered with GlobalApp here; onDestroy calls finishActivityList on the same object.
        GlobalApp.getInstance().addActivity(this);
        sssp = new SystemSettingSharedPreferencesUtils(this);
        bHasUpdate = sssp.getBoolean("isHasNew");
        // Bound here and unbound, then stopped, in onDestroy.
        bindDownloadService();
        // initView must run before jumpWeb, which asks the adapter for its current fragment.
        initView();

        // The handler must exist before requestVersionUpdata and MessageCenter.registerHandler,
        // since both pass it on.
        if (mHandler == null)
            mHandler = new ActivityHandler(this);

        jumpWeb();
        requestVersionUpdata();

        requestAccount();

        // Paired with unregisterHandler in onDestroy.
        MessageCenter.registerHandler(mHandler);
        requestMyselfRedDot();
        requestBackup();

        // Created last in onCreate; onResume calls show on it.
        mNightHelper = NightModeOverlay.create(this);
    }

    //版本升级接口
    private void requestVersionUpdata() {
        // Offline, no request is made and only a toast is shown. The reply is matched in the
        // handler's 200 case by comparing msg.obj with this same URL.
        if (AndroidUtils.isOnline(this)) {
            String requestUrl;
            requestUrl = UrlManager.getVersionInfoUrl();
            NetworkUtils.startDownload(this, mHandler, requestUrl,
                    null, null, true);
        } else {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android客户端用户授权登录接口
     */
    private void requestAccount() {
        GlobalApp app = GlobalApp.getInstance();
        //没有登录的时候才去获取账号
        if (app.getUserId() <= 0 || TextUtils.isEmpty(app.getUserName())) {
            netApi.getAccount(new AccountCallback(this, app));
        }
    }

    /**
     * Looks up the shelf menu, group overlay, pager and bottom tabs and sets this activity as
     * their click listener.
     */
    public void initView() {

        menuLayout = (LinearLayout) findViewById(R.id.shelf_menu_layout);
        mShelfMove = (RelativeLayout) findViewById(R.id.shelf_menu_move_layout);
        mShelfDelete = (RelativeLayout) findViewById(R.id.shelf_menu_del_layout);
        mShelfMove.setOnClickListener(this);
        mShelfDelete.setOnClickListener(this);

        mGroupLayout = (ShelfBooksGroupLayout) findViewById(R.id.group_layout);
        mGroupLayout.setShelfGroupLayoutListener(updateListener);

        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        viewPageAdapter = new FragmentTabHostAdapter(this, viewPager);
        viewPager.setAdapter(viewPageAdapter);

        // 初始化底部 TAB 按钮
        mBottomLayout = (LinearLayout) findViewById(R.id.host_bottom_layout);
        mBookShelf = (RelativeLayout) findViewById(R.id.tab_shelf_view);
        mCompetitive = (RelativeLayout) findViewById(R.id.tab_comp_view);
        mClassify = (RelativeLayout) findViewById(R.id.tab_classify_view);
        mRankings = (RelativeLayout) findViewById(R.id.tab_ranks_view);
        // 监听底部导航按钮点击事件
        mBookShelf.setOnClickListener(this);
        // Starting with the shelf tab selected means mCurrentLayout is set before onTabChanged can
        // run.
        mBookShelf.setSelected(true);
        mCurrentLayout = mBookShelf;
        mCompetitive.setOnClickListener(this);
        mClassify.setOnClickListener(this);
        mRankings.setOnClickListener(this);

    }

    public void updateBottomTip(boolean isShow) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, so it falls through to tab 0.
        boolean isSelect2Comp = intent.getIntExtra(JUMP_FLAG, 0) == 1;
        if (isSelect2Comp) {
            onTabChanged(1);
        } else {
            onTabChanged(0);
        }

        // setIntent is needed so jumpWeb and the next onResume read the new extras instead of the
        // launch intent's.
        setIntent(intent);
        jumpWeb();
    }

    /**
     * A non-empty url extra is opened in StartNewWebActivity. Otherwise an other_activity name
     * containing FrameActivity reselects the tab of the current fragment, and any other name is
     * loaded by reflection and started.
     */
    private void jumpWeb() {
        String url = getIntent().getStringExtra("url");
        LogUtils.debug("Push", "FlashActivity传递到frameActivity的url:" + url);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(FrameActivity.this, StartNewWebActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            String otherActivity = getIntent().getStringExtra("other_activity");
            if (!TextUtils.isEmpty(otherActivity)) {
                if (otherActivity.contains("FrameActivity")) {
                    // Reselecting the current tab runs onTabChanged's same-tab branch, which
                    // refreshes the content of tabs 1 to 3.
                    Fragment baseFragment = viewPageAdapter.getCurrentFragment();
                    if (baseFragment != null) {
                        if (baseFragment instanceof BookShelfFragment) {
                            onTabChanged(0);
                        } else if (baseFragment instanceof CompetitiveFragment) {
                            onTabChanged(1);
                        } else if (baseFragment instanceof ClassifyFragment) {
                            onTabChanged(2);
                        } else if (baseFragment instanceof RankingsFragment) {
                            onTabChanged(3);
                        } else if (baseFragment instanceof SearchFragment) {
                            onTabChanged(4);
                        }
                    }
                } else {
                    Class cls = null;
                    try {
                        // An unknown class name is printed and leaves cls null, so nothing is
                        // started.
                        cls = Class.forName(otherActivity);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (cls != null) {
                        Intent intent = new Intent(FrameActivity.this, cls);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onHidden in onPause.
        mNightHelper.show();

        // Analytics exceptions are caught and ignored so they cannot interrupt resume.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e){

        }

        // Flags 1 and 4 switch tabs. The extra is removed afterwards so later resumes of the same
        // intent, such as returning from a child screen, do not switch tabs again.
        int flag = getIntent().getIntExtra(JUMP_FLAG, 0);
        if (flag == 1) {
            onTabChanged(1);
        } else if (flag == 4) {
            onTabChanged(4);
        }
        getIntent().removeExtra(JUMP_FLAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNightHelper.onHidden();

        try {
            MobclickAgent.onPause(this);
        } catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is nulled here, so it must not be used after destroy.
        mNightHelper.release();
        mNightHelper = null;

        MessageCenter.unregisterHandler(mHandler);
        // Unbinds the connection before stopping the service.
        unBindAndStopDownloadService();
        if (mInstance != null) {
            mInstance = null;
        }
        LogUtils.debug("ygzhang", ">>>>>>>>>>>>>>>>>MainActivity onDestroy");
        GlobalApp.getInstance().finishActivityList();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down is always consumed. On the shelf tab it unwinds in order: leave select
        // mode, then hide the group overlay, then show the exit dialog and send a log. On other
        // tabs the fragment's own history is tried before falling back to the shelf tab.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (viewPageAdapter.getCurrentFragment() instanceof BookShelfFragment) {
                if (isSelectMode()) {
                    // Written directly, so the group overlay's own mode is not updated here,
                    // unlike setSelectMode.
                    selectMode = false;
                    BookShelfFragment shelfFragment = (BookShelfFragment) viewPageAdapter.getCurrentFragment();
                    shelfFragment.clearSelection();
                    shelfFragment.refreshSelection(true);
                } else if (isGroupShow()) {
                    mGroupLayout.hide();
                } else {
                    new ExitAppDialog(this).show();

                    LogItem dataLog = new LogItem();
                    dataLog.setPft("2001");
                    dataLog.setPfp("1-62");
                    LogReporter.getInstance().sendLog(dataLog);
                }
            } else {
                // Every page other than the shelf is cast to BaseCommonFragment here.
                BaseCommonFragment fragment = (BaseCommonFragment) viewPageAdapter.getCurrentFragment();
                if (fragment.canGoBack()) {
                    fragment.goBack();
                } else {
                    onTabChanged(0);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns null whenever a tab other than the shelf is current.
     */
    public BookShelfFragment getShelfFragment() {
        if (viewPageAdapter != null) {
            Fragment fragment = viewPageAdapter.getCurrentFragment();
            if (fragment instanceof BookShelfFragment) {
                return (BookShelfFragment) fragment;
            }
        }
        return null;
    }

    //Android用户设备数据备份地址接口
    private void requestBackup() {
        // LogUtils.isDebug marks the test environment, so the backup address is only fetched in
        // release builds.
        if (!LogUtils.isDebug) {//正式环境下备份数据地址，测试环境不备份
            netApi.getBackupUrl(new BackupUrlCallback(this));
        }
    }

    /**
     * 我的红点消息数的接口
     */
    private void requestMyselfRedDot() {
        // Offline, it only rolls the stored date. The first run stores today with count 0. The
        // same day returns at once. Any other day stores today and resets the count to 0 only when
        // isNextDayAfter(stored, today) is true. Online, it asks the server, passing the user id
        // as a string.
        if (!AndroidUtils.isOnline(this)) {
            // Both dates are yyyy-MM-dd strings in the default time zone, so string equality means
            // the same calendar day.
            String systemTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());// 系统当前时间
            String lastDate = sssp.getLastDate();
            if (TextUtils.isEmpty(lastDate)) {
                sssp.setLastDate(systemTime);
                sssp.saveRedDot(systemTime, 0);
            } else {
                if (systemTime.equals(lastDate)) {
                    return;
                }
                Date afterDate = DateTimeUtils.parseDate(systemTime, "yyyy-MM-dd");
                Date beforeDate = DateTimeUtils.parseDate(lastDate, "yyyy-MM-dd");
                boolean nextDay = DateTimeUtils.isNextDayAfter(beforeDate, afterDate);
                sssp.setLastDate(systemTime);
                if (nextDay) {
                    sssp.saveRedDot(systemTime, 0);
                }
            }
        } else {
            netApi.getRedDot(GlobalApp.getInstance().getUserId() + "", new RedDotCallback(this));
        }
    }

    /**
     * Showing is skipped while the menu is already visible, so the enter animation and the enable
     * check run only once. Hiding always takes the exit path, which also clears select mode.
     */
    public void showSelectMenuLayout(boolean show) {
        if (show) {
            if (menuLayout.getVisibility() != View.VISIBLE) {
                initMenuLayout();
                resetSelectMenuLayout(true);
            }
        } else {
            resetSelectMenuLayout(false);
        }
    }

    /**
     * Outside select mode it changes nothing. In select mode, move and delete are clickable, with
     * delete drawn pressed, only when ShelfBookCache holds at least one book; with 0 books both
     * are disabled.
     */
    protected void initMenuLayout() {
        if (selectMode) {
            int size = ShelfBookCache.bookCount();
            LogUtils.info(this, "showSelectMenuLayout delete books size is " + size);
            if (size > 0) {
                mShelfDelete.setPressed(true);
                mShelfDelete.setClickable(true);
                mShelfMove.setClickable(true);
            } else {
                mShelfDelete.setPressed(false);
                mShelfDelete.setClickable(false);
                mShelfMove.setClickable(false);
            }
        }
    }

    /**
     * Hiding also turns select mode off on this activity and on the group overlay, and brings back
     * the tab bar.
     */
    private void resetSelectMenuLayout(boolean show) {
        if (show) {
            menuLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rv3_common_dialog_enter);
            menuLayout.clearAnimation();
            menuLayout.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rv3_common_dialog_exit);

            menuLayout.clearAnimation();
            menuLayout.startAnimation(animation);

            menuLayout.setVisibility(View.GONE);
            setSelectMode(false);
            mGroupLayout.setSelectMode(false);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 底部导航切换事件
     */
    public void onTabChanged(int tabIndex) {
        LogUtils.info(this, ">>>>>>onTabChanged  tab key is " + tabIndex);
        // Each case sends a log for its tab. If that tab is already selected, the current fragment
        // is refreshed (tab 1 also calls onLoadComplete); otherwise the selection marker moves.
        // Tab 0 always re-marks the shelf. Indexes outside 0 to 3, such as 4 from the flag, skip
        // the switch.
        switch (tabIndex) {
            case 0:
                sendDataLog("2007", "1-1", "");
                mCurrentLayout.setSelected(false);
                mBookShelf.setSelected(true);
                mCurrentLayout = mBookShelf;

                break;
            case 1:
                sendDataLog("2007", "1-2", "");
                if (mCurrentLayout == mCompetitive) {
                    Fragment fragment = viewPageAdapter.getCurrentFragment();
                    if (fragment instanceof BaseCommonFragment) {
                        ((BaseCommonFragment) fragment).refreshContent();
                        ((BaseCommonFragment) fragment).onLoadComplete();
                    }
                    break;
                }
                mCurrentLayout.setSelected(false);
                mCompetitive.setSelected(true);
                mCurrentLayout = mCompetitive;

                break;
            case 2:
                sendDataLog("2007", "1-3", "");
                if (mCurrentLayout == mClassify) {
                    Fragment fragment = viewPageAdapter.getCurrentFragment();
                    if (fragment instanceof BaseCommonFragment) {
                        ((BaseCommonFragment) fragment).refreshContent();
                    }
                    break;
                }
                mCurrentLayout.setSelected(false);
                mClassify.setSelected(true);
                mCurrentLayout = mClassify;

                break;
            case 3:
                sendDataLog("2007", "1-4", "");
                if (mCurrentLayout == mRankings) {
                    Fragment fragment = viewPageAdapter.getCurrentFragment();
                    if (fragment instanceof BaseCommonFragment) {
                        ((BaseCommonFragment) fragment).refreshContent();
                    }
                    break;
                }
                mCurrentLayout.setSelected(false);
                mRankings.setSelected(true);
                mCurrentLayout = mRankings;

                break;
        }

        // Reached after every case, including same-tab refreshes; false turns off the page scroll
        // animation.
        viewPager.setCurrentItem(tabIndex, false);
    }

    @Override
    public void onClick(View v) {
        // shelfFragment stays null unless the shelf tab is current, so move and delete do nothing
        // from other tabs.
        Fragment baseFragment = viewPageAdapter.getCurrentFragment();
        BookShelfFragment shelfFragment = null;
        if (baseFragment instanceof BookShelfFragment) {
            shelfFragment = (BookShelfFragment) baseFragment;
        }
        switch (v.getId()) {
            case R.id.tab_shelf_view:      // 书架
                onTabChanged(0);
                break;
            case R.id.tab_comp_view:       // 精选
                onTabChanged(1);
                break;
            case R.id.tab_classify_view:         // 分类
                onTabChanged(2);
                break;
            case R.id.tab_ranks_view:      // 排行
                onTabChanged(3);
                break;
            case R.id.shelf_menu_move_layout:  // 书架菜单-移动分组
                sendDataLog("2001", "1-68", "");
                if (shelfFragment != null) {
                    shelfFragment.moveSelected();
                }
                break;

            case R.id.shelf_menu_del_layout:   // 书架菜单-删除
                sendDataLog("2001", "1-9", "");
                if (shelfFragment != null) {
                    shelfFragment.deleteSelected();
                }
                break;
        }
    }

    /**
     * A long press only enters select mode and is ignored while already selecting. The pressed
     * book's membership in ShelfBookCache is toggled, then the overlay, the current fragment cast
     * to the shelf fragment, and the menu are switched into select mode.
     */
    public void onItemLongClick(ShelfBook book) {
        if (!selectMode) {
            selectMode = !selectMode;

            if (ShelfBookCache.containsBook(book)) {
                ShelfBookCache.removeBook(book);
            } else {
                ShelfBookCache.addBook(book);
            }

            mGroupLayout.setSelectMode(selectMode);
            BookShelfFragment shelfFragment = (BookShelfFragment)viewPageAdapter.getCurrentFragment();
            shelfFragment.setSelectMode(selectMode);
            showSelectMenuLayout(true);
            sendDataLog("2001", "1-21", "");
        }
    }

    /**
     * Dispatches by item type. In select mode a shelf book is toggled in the selection, the
     * overlay or the shelf fragment is refreshed, and the menu's enabled state is recomputed;
     * outside it the book is handed to the shelf fragment. A group opens the overlay unless one is
     * showing, and an advertisement goes to the shelf fragment.
     */
    public void onItemClick(IBook book) {
        BookShelfFragment shelfFragment = getShelfFragment();
        if (book instanceof ShelfBook) {
            if (selectMode) {
                if (ShelfBookCache.containsBook((ShelfBook) book)) {
                    ShelfBookCache.removeBook((ShelfBook) book);
                } else {
                    ShelfBookCache.addBook((ShelfBook) book);
                }
                if (isGroupShow()) {
                    mGroupLayout.setSelectMode(selectMode);
                } else {
                    shelfFragment.onShelfBookClick((ShelfBook) book, selectMode);
                }
                initMenuLayout();
            } else {
                shelfFragment.onShelfBookClick((ShelfBook) book, selectMode);
            }
        } else if (book instanceof ShelfBookGroup) {
            if (!isGroupShow()) {
                mGroupLayout.show((ShelfBookGroup) book, selectMode);
            }
        } else if (book instanceof AdvertisementData) {
            shelfFragment.onAdvertisementClick((AdvertisementData) book);
        }
    }


    public boolean isGroupShow() {
        return mGroupLayout.isShowing();
    }


    /**
     * The null check lets this run before initView has found the overlay.
     */
    public void notifyGroup() {
        if (mGroupLayout != null)
            mGroupLayout.refreshBooks(isSelectMode());
    }

    public void setGroupHide() {
        mGroupLayout.hide();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Keeps the overlay's mode in step with the flag.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        mGroupLayout.setSelectMode(this.selectMode);
    }


    public void toLight() {
        // Removes the night overlay, passing true.
        mNightHelper.removeOverlay(true);
    }


    /**
     * 设置推送标签：渠道编号和版本号
     */
    private void setPushTag() {

        // 渠道编号
        String cnidentifier = "3000";
        // These values stand until manifest meta-data is found; then APP_CNID and the installed
        // versionName replace them.
        String version = "4.1.1";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                cnidentifier = info.metaData.get("APP_CNID").toString();
                PackageManager pm = this.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(FrameActivity.this.getPackageName(), 0);
                version = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package-name lookup failure is rethrown as an unchecked exception.
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
        LogUtils.debug("Push", "setTag cnid:" + version);
        Tag tag = new Tag();
        tag.setName(cnidentifier);
        Tag tag1 = new Tag();
        tag1.setName(version);
        // Both tags go in one setTag call. Result 0 is logged as success, 20001 as too many tags,
        // and any other code as failure. Only the handler's MSG_CODE_1281 case calls this method.
        Tag[] tags = {tag, tag1};
        int tagResult = PushManager.getInstance().setTag(this, tags);
        String tagStr = "";
        switch (tagResult) {
            case 0:
                tagStr = "设置标签成功" + UrlManager.CNID;
                break;
            case 20001:
                tagStr = "设置标签失败，tag数量过大";
                break;
            default:
                tagStr = "设置标签失败，setTag异常";
                break;
        }
        LogUtils.debug("Push", "setTag result:" + tagStr);
    }

    /**
     * 日志上传
     */
    private void sendDataLog(String pft, String pfp, String did) {
        // Wraps the three fields in a LogItem for LogReporter; the callers in this class pass an
        // empty did.
        LogItem dataLog = new LogItem();
        dataLog.setDid(did);
        dataLog.setPft(pft);
        dataLog.setPfp(pfp);
        LogReporter.getInstance().sendLog(dataLog);
    }

    /**
     * Runs on the main looper and checks a weak reference to the activity, dropping every message
     * once that reference is cleared.
     */
    private class ActivityHandler extends Handler {

        private WeakReference<FrameActivity> activityRef;

        public ActivityHandler(FrameActivity activityReference) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<FrameActivity>(activityReference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            if (activityRef == null || activityRef.get() == null)
                return;

            switch (msg.what) {
                // A downloaded response arrives with its request URL in obj, and only the version
                // URL is handled. A reply whose isUpdate is 1 is re-dispatched through
                // MessageCenter as MSG_CODE_1025 carrying the VersionInfo. Parse errors are
                // printed and leave bHasUpdate as it was.
                case 200:
                    //版本升级返回结果处理
                    String content = NetworkUtils.getWebContent(msg);
                    String requestUrl = (String) msg.obj;

                    if (requestUrl.equals(UrlManager.getVersionInfoUrl())) {
                        try {
                            VersionInfo versionInfo = JsonParser
                                    .parseVersionInfo(content);
                            if (versionInfo != null) {
                                if (versionInfo.isUpdate == 1)
                                    bHasUpdate = true;
                                else
                                    bHasUpdate = false;
                            }
                            if (bHasUpdate) {
                                Message msgUpdate = Message.obtain();
                                msgUpdate.what = MessageCenter.MSG_CODE_1025;
                                msgUpdate.obj = versionInfo;

                                MessageCenter.dispatchMessage(msgUpdate);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ErrorMsgException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MessageCenter.MSG_CODE_1025:

                    VersionInfo versionInfo = (VersionInfo) msg.obj;

                    // The dialog gets the version text and version number taken from the message's
                    // VersionInfo.
                    VersionUpdateDialog dialog = new VersionUpdateDialog(activityRef.get(), versionInfo.versionInfo, versionInfo.version);
                    dialog.show();

                    break;
                case MessageCenter.MSG_CODE_1281:
                    activityRef.get().setPushTag();
                    break;
            }
        }
    }

    /**
     * 根据任务标识拉取下载状态
     */
    public static DownloadState fetchDownloadState(String taskId) {
        // Returns null when no activity is live, when the service is not connected, or when the
        // remote call fails.
        return mInstance != null ? mInstance.getDownloadState(taskId) : null;
    }

    private DownloadState getDownloadState(String taskId) {
        if (mRemoteService != null) {
            try {
                // A RemoteException from the service is printed and yields null, the same as
                // having no connection.
                return mRemoteService.getDownloadState(taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void bindDownloadService() {
        // BIND_AUTO_CREATE creates the service if needed so the binding can succeed.
        bindService(new Intent(getApplicationContext(), ChapterDownloadManager.class), mRemoteConnection, Context.BIND_AUTO_CREATE);
    }

    private void unBindAndStopDownloadService() {
        if (mRemoteConnection != null)
            unbindService(mRemoteConnection);

        // Unbinding alone does not stop a started service, so stopService follows to end it if it
        // was also started.
        stopService(new Intent(getApplicationContext(), ChapterDownloadManager.class));
    }
}
