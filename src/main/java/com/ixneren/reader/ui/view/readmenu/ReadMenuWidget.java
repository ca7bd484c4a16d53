/*
 * Full-screen reading menu with a top bar (title, back, more) and a bottom row of four items
 * (catalog, lighting, progress, settings); both bars slide in and out by animating translationY.
 * Item taps either hide the menu and then run a listener callback, or open one of three bottom
 * popups tracked in currentPopup. Each open path first dismisses whatever popup or more menu is
 * showing. Popup dismiss listeners call back into resetMenuState, and closing the more menu starts
 * the more button's close animation. Hiding goes through a main-thread handler, so showMenu or a
 * newer hide cancels a pending one.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadMenuWidget extends RelativeLayout implements View.OnClickListener {

    private static final int TYPE_DIRECTORY = 0;
    private static final int TYPE_LIGHTING = 2;
    private static final int TYPE_PROGRESS = 3;
    private static final int TYPE_SETTINGS = 4;
    /**
     * Slide duration in milliseconds; hideMenu also waits this long before making the view GONE,
     * so the slide finishes first.
     */
    private static final int ANIM_DURATION = 300;

    ImageView moreButton;
    private ReadMoreMenuWindow moreMenu;
    private TextView titleView;

    private View topLayout;
    private View topMask;
    /**
     * Measured once in initView; the top bar slides between -topHeight and 0.
     */
    private int topHeight;
    private View bottomLayout;
    private View bottomLine;
    /**
     * Measured once in initView; the bottom panel slides between 0 and bottomHeight.
     */
    private int bottomHeight;
    private LinearLayout itemLayout;
    private View bottomMask;

    private LayoutInflater inflater;
    ReadMenuListener menuListener;
    private List<MenuItem> menuItems;
    private ReadJumpWindow progressPopup;
    private ReadLightingWidget lightingWidget;
    private ReadSettingWindow settingsPopup;
    /**
     * The lighting, progress or settings popup that is open, or null; dismissPopups clears it.
     */
    private PopupWindow currentPopup;

    /**
     * Main-looper handler used only for the delayed hide; removeCallbacksAndMessages(null) on it
     * cancels a pending hide.
     */
    private Handler handler;
    /**
     * Book from the last showMenu, passed to the more menu when it opens; may be null.
     */
    private ShelfBook shelfBook;
    private ReadSettingsSharedPreferencesUtils prefs = null;

    /**
     * Shared instances handed to hideMenu so the listener call happens only after the slide-out.
     */
    private Runnable backRunnable = new MenuBackRunnable(this);
    private Runnable directoryRunnable = new MenuDirectoryRunnable(this);

    private PopupWindow.OnDismissListener moreDismissListener = new MoreDismissListener(this);
    private ReadNightModeFloatWidget nightFloat;

    public ReadMenuWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ReadMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReadMenuWidget(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        handler = new Handler(Looper.getMainLooper());

        setOnClickListener(this);

        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.read_menu_gridview2, this);

        prefs = new ReadSettingsSharedPreferencesUtils(getContext());

        findViewById(R.id.btn_back).setOnClickListener(this);//顶部返回按钮
        findViewById(R.id.dissmiss_view).setOnClickListener(this);//底部非遮罩层，点击消失
        titleView = (TextView) findViewById(R.id.txt_title);//顶部书名
        moreButton = (ImageView) findViewById(R.id.btn_more);//顶部更多按钮
        moreButton.setOnClickListener(this);

        bottomLayout = findViewById(R.id.menu_main_bottom_layout);//底部滑动容器
        bottomLine = findViewById(R.id.menu_bottom_line);//底部分隔线view
        itemLayout = (LinearLayout) findViewById(R.id.menu_main_item_layout);//菜单选项
        bottomMask = findViewById(R.id.menu_main_bottom_mask);//底部遮罩层

        topLayout = findViewById(R.id.rv3_read_top_main);//顶部滑动容器
        View topBar = findViewById(R.id.rv3_read_top_bar);//作为测量使用的高度view

        // measure(0, 0) uses an unspecified spec, so topHeight is the bar's natural height even
        // before layout; a 56 px bar gives a slide range of -56 to 0.
        topBar.measure(0, 0);
        topHeight = topBar.getMeasuredHeight();
        LogUtils.debug("ReadMenuWidget", "top height:" + topHeight);
        // Zero duration moves the top bar off-screen at once, so the menu starts hidden.
        slideTopOut(0);

        topMask = findViewById(R.id.menu_main_top_mask);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) topMask.getLayoutParams();
        if (flp == null) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The top night mask takes the bar's height so it covers exactly the sliding bar.
        flp.height = topHeight;
        topMask.setLayoutParams(flp);

        nightFloat = (ReadNightModeFloatWidget) findViewById(R.id.read_night_mode_float);
        // Builds the item row and sizes the bottom mask; bottomLayout is measured only after this.
        initMenuItems();

        bottomLayout.measure(0, 0);
        bottomHeight = bottomLayout.getMeasuredHeight();
        LogUtils.debug("ReadMenuWidget", "bottom height:" + bottomHeight);
        // Like the top bar, the bottom panel is pushed down by its own height with no animation.
        slideBottomOut(0);
    }

    private void slideTopIn(long duration) {
        // Each slide starts a new animator from a fixed start value, so a slide begun mid-way
        // first jumps to that value.
        ObjectAnimator anim = ObjectAnimator.ofFloat(topLayout, "translationY", -topHeight, 0);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    private void slideTopOut(long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(topLayout, "translationY", 0, -topHeight);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    private void slideBottomIn(long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomHeight, 0);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    private void slideBottomOut(long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, bottomHeight);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    /**
     * The listener must be set before any tap, because back, catalog and popup creation call or
     * pass it; it is also handed to the night-mode float.
     */
    public void setReadMenuListener(ReadMenuListener listener) {
        menuListener = listener;
        nightFloat.setMenuListener(listener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back waits for the slide-out, then backRunnable calls onBackClick.
            case R.id.btn_back:
                hideMenu(backRunnable);
                break;
            // Tapping the area outside the panels only hides the menu.
            case R.id.dissmiss_view:
                hideMenu(null);
                break;
            case R.id.btn_more://更多菜单
                logEvent("2004", "4-61", "");
                // dismissPopups also closes the more menu if it is open, after which the isShowing
                // check below is false and the menu opens again.
                dismissPopups();
                // Created on first use and reused; its dismiss listener starts the button's close
                // animation.
                if (moreMenu == null) {
                    moreMenu = new ReadMoreMenuWindow(getContext(), ReadMenuWidget.this, menuListener);
                    moreMenu.setOnDismissListener(moreDismissListener);
                }
                if (!moreMenu.isShowing()) {
                    startMoreOpenAnimation();
                    moreMenu.setBook(shelfBook);
                    topLayout.measure(0, 0);
                    moreButton.measure(0, 0);
                    // Vertical offset below the button is 20 px plus half the gap between bar and
                    // button heights; for a 96 px bar and a 48 px button, y = 20 + 24 = 44.
                    int y = 20 + (topLayout.getMeasuredHeight() - moreButton.getMeasuredHeight()) / 2;
                    moreMenu.showAsDropDown(moreButton, 0, y);
                }
                break;
        }
    }

    /**
     * Builds the four items in a fixed order; their type codes 0, 2, 3 and 4 drive both selectItem
     * and the click switch.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<MenuItem>();
        menuItems.add(new MenuItem(TYPE_DIRECTORY,
                getResources().getString(R.string.txt_directory), R.drawable.rv3_read_menu_item_dir_selector));
        menuItems.add(new MenuItem(TYPE_LIGHTING,
                getResources().getString(R.string.txt_lighting), R.drawable.rv3_read_menu_item_style_selector));
        menuItems.add(new MenuItem(TYPE_PROGRESS,
                getResources().getString(R.string.txt_progress), R.drawable.rv3_read_menu_item_progress_selector));
        menuItems.add(new MenuItem(TYPE_SETTINGS,
                getResources().getString(R.string.txt_setting), R.drawable.rv3_read_menu_item_settings_selector));

        for (MenuItem item : menuItems) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.read_menu_gridview_item, null);
            item.iconView = (ImageView) layout.findViewById(R.id.item_image);
            item.iconView.setImageResource(item.iconRes);

            item.pointView = (ImageView) layout.findViewById(R.id.iv_point);
            // The update dot stays hidden until showMenu finds updates for the catalog item.
            item.pointView.setVisibility(View.GONE);

            item.titleView = (TextView) layout.findViewById(R.id.item_text);
            item.titleView.setText(item.title);

            itemLayout.addView(layout, itemLayout.getChildCount(),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.setOnClickListener(new MenuItemClickListener(item));
        }

        // The bottom night mask takes the item row's natural height so it covers only that row.
        itemLayout.measure(0, 0);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) bottomMask.getLayoutParams();
        if (flp == null) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        flp.height = itemLayout.getMeasuredHeight();
        bottomMask.setLayoutParams(flp);
    }

    public void showMenu(ShelfBook book) {
        // Cancels a pending hide so a delayed DismissRunnable cannot make the menu GONE just after
        // it reopens.
        handler.removeCallbacksAndMessages(null);

        shelfBook = book;
        if (book != null) {
            for (MenuItem item : menuItems) {
                if (item.type == TYPE_DIRECTORY) {
                    // A null update count leaves the dot as it was after the previous call; only a
                    // positive count shows it.
                    if (book.getUpdateCount() != null) {
                        item.pointView.setVisibility(book.getUpdateCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                    break;
                }
            }
            titleView.setText(book.getBookName());
            moreButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the top bar while there is no
            // book to act on.
            moreButton.setVisibility(View.INVISIBLE);
        }
        // The view is made visible before the slides start so they animate on screen.
        setVisibility(VISIBLE);
        showNightFloat();
        slideBottomIn(ANIM_DURATION);
        slideTopIn(ANIM_DURATION);
    }

    public boolean isMenuShowing() {
        // Stays VISIBLE for the whole 300 ms slide-out, until DismissRunnable runs.
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the stored day/night mode: the float's button and the night masks.
     */
    public void updateMenu() {
        nightFloat.setMenuShow(prefs.isDayMode());
        updateNightModeViews();
    }

    public void hideMenu(Runnable runnable) {
        // If any popup was open, this call only closes it and the menu stays, so a back tap with a
        // popup open only closes the popup and drops the runnable. Otherwise both bars slide out,
        // and ANIM_DURATION ms later DismissRunnable hides the view and runs the callback.
        if (!dismissPopups()) {
            slideBottomOut(ANIM_DURATION);
            slideTopOut(ANIM_DURATION);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DismissRunnable(runnable), ANIM_DURATION);
        }
    }

    /**
     * Returns true if anything was closed; dismissing currentPopup also fires that popup's dismiss
     * listener, which resets item selection.
     */
    private boolean dismissPopups() {
        boolean dismissed = false;
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
            bottomLine.setVisibility(GONE);
            dismissed = true;
        }
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    private void showProgressPopup() {
        // Each popup is built on first use and then reused; its dismiss listener calls
        // resetMenuState.
        if (progressPopup == null) {
            progressPopup = new ReadJumpWindow(getContext(), menuListener);
            progressPopup.setOnDismissListener(new ProgressDismissListener(this));
        }
        showPopup(progressPopup, TYPE_PROGRESS);
    }

    public void showLightingPopup() {
        if (lightingWidget == null) {
            lightingWidget = new ReadLightingWidget(getContext());
            lightingWidget.setOnDismissListener(new LightingDismissListener(this));
        }
        showPopup(lightingWidget, TYPE_LIGHTING);
    }

    private void showSettingsPopup() {
        if (settingsPopup == null) {
            settingsPopup = new ReadSettingWindow(getContext(), menuListener);
            settingsPopup.setOnDismissListener(new SettingsDismissListener(this));
        }
        showPopup(settingsPopup, TYPE_SETTINGS);
    }

    private void showNightFloat() {
        nightFloat.setVisibility(View.VISIBLE);
    }

    private void hideNightFloat() {
        nightFloat.setVisibility(View.GONE);
    }

    private boolean isNightFloatShowing() {
        return nightFloat.getVisibility() == View.VISIBLE;
    }

    /**
     * Called by the popup dismiss listeners: clears every item's selected look and brings back the
     * night-mode float that showPopup hid.
     */
    final void resetMenuState() {
        for (MenuItem item : menuItems) {
            item.iconView.setSelected(false);
            item.titleView.setSelected(false);
        }
        if (!isNightFloatShowing()) {
            showNightFloat();
        }
    }

    public void updateNightModeViews() {
        // Reads the mode from prefs on every call, so it reflects changes the float widget stored.
        if (!prefs.isDayMode()) { // 夜间模式显示遮罩
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.VISIBLE);
        } else { // 隐藏遮罩
            bottomMask.setVisibility(View.GONE);
            topMask.setVisibility(View.GONE);
        }
    }

    private void showPopup(PopupWindow popup, int type) {
        // Tapping the item of a popup that is already open closes it; otherwise anything showing
        // is closed first, and then this popup opens just above the item row.
        if (popup.isShowing()) {
            dismissPopups();
        } else {
            dismissPopups();
            bottomLine.setVisibility(View.VISIBLE);
            // This local shadows the field of the same name; it is the offset from the window
            // bottom, for example 1 + 120 = 121 px, so the popup sits directly above the items.
            int bottomHeight = bottomLine.getMeasuredHeight() + itemLayout.getMeasuredHeight();
            // The context must be an Activity, because the popup is anchored to its window's decor
            // view.
            popup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, bottomHeight);
            currentPopup = popup;
            selectItem(type);
            // Hidden while a popup is open; resetMenuState shows it again on dismissal.
            hideNightFloat();
            // Each popup type logs its own fixed event code; the catalog type never reaches here,
            // because its tap calls hideMenu.
            switch (type) {
                case TYPE_LIGHTING:// 亮度
                    logEvent("2004", "4-22", "");
                    break;
                case TYPE_PROGRESS:// 进度
                    logEvent("2004", "4-10", "");
                    break;
                case TYPE_SETTINGS:// 设置
                    logEvent("2004", "4-21", "");
                    break;
                default:
                    break;
            }
        }
    }

    private void selectItem(int type) {
        // Only the item whose type matches is marked selected; an unknown type deselects every
        // item.
        for (MenuItem item : menuItems) {
            if (type == item.type) {
                item.iconView.setSelected(true);
                item.titleView.setSelected(true);
            } else {
                item.iconView.setSelected(false);
                item.titleView.setSelected(false);
            }
        }
    }

    private void startMoreOpenAnimation() {
        // Its listener swaps the button image once the opening animation ends.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_read_setting_more_open);
        anim.setAnimationListener(new MoreOpenAnimationListener(this));
        anim.setInterpolator(new LinearInterpolator());
        moreButton.startAnimation(anim);
    }

    final void startMoreCloseAnimation() {
        // Started by MoreDismissListener when the more menu closes.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_shelf_float_menu_close);
        anim.setAnimationListener(new ReadMenuAnimationEndListener(this));
        anim.setInterpolator(new LinearInterpolator());
        moreButton.startAnimation(anim);
    }


    // ===========以下为内部类==============================


    public static class MenuItem {
        public int type;
        public String title;
        public int iconRes;
        public boolean selected;
        /**
         * View references are filled in by initMenuItems and are null before that.
         */
        public ImageView iconView;
        public ImageView pointView;
        public TextView titleView;

        public MenuItem(int type, String title, int icon) {
            this.type = type;
            this.title = title;
            this.iconRes = icon;
        }
    }

    private void logEvent(String pft, String pfp, String did) {
        // Builds one log item from the three given strings and sends it through the shared
        // reporter.
        LogItem logItem = new LogItem();
        logItem.setDid(did);
        logItem.setPft(pft);
        logItem.setPfp(pfp);
        LogReporter.getInstance().sendLog(logItem);

    }

    class MenuItemClickListener implements OnClickListener {
        private MenuItem item;

        public MenuItemClickListener(MenuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Catalog hides the menu and opens the catalog after the slide-out; the other three
            // toggle their popups.
            switch (item.type) {
                case TYPE_DIRECTORY:
                    hideMenu(directoryRunnable);
                    break;
                case TYPE_LIGHTING:
                    showLightingPopup();
                    break;
                case TYPE_PROGRESS:
                    showProgressPopup();
                    break;
                case TYPE_SETTINGS:
                    showSettingsPopup();
                    break;
            }
        }
    }

    class DismissRunnable implements Runnable {
        private Runnable runnable;

        public DismissRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Runs ANIM_DURATION ms after hideMenu, once both slides are done; the wrapped
            // callback runs at most once, because it is cleared after use.
            setVisibility(View.GONE);
            if (runnable != null) {
                runnable.run();
                runnable = null;
            }
        }
    }
}
