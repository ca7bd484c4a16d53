/*
 * Reading-settings popup with background, font size, page-turn animation and volume-key controls.
 * The constructor loads the preferences and then builds each group of controls; the background
 * buttons are spread evenly across the screen and highlighted from the saved background path, with
 * BackgroundClickListener handling clicks. Each time the window opens, the animation and volume
 * radio buttons are set from the preferences. Buttons, preferences, callback and the log helper
 * are package-private so that the separate listener classes can reach them.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.entity.LogItem;

import org.geometerplus.zlibrary.core.view.ZLView;

public class ReadSettingWindow extends ReadMenuBasePopupWindow {

    // {normal, selected} backgrounds, in the order of the style buttons
    static final int[][] BG_COLOR_PAIRS = {{R.drawable.read_bg_earthyellow,
            R.drawable.read_bg_earthyellow_selected},
            {R.drawable.read_bg_yellow, R.drawable.read_bg_yellow_selected},
            {R.drawable.read_bg_white, R.drawable.read_bg_white_selected},
            {R.drawable.read_bg_lightgreen, R.drawable.read_bg_lightgreen_selected},
            {R.drawable.read_bg_pink, R.drawable.read_bg_pink_selected}};

    /**
     * Package-private so that BackgroundClickListener can compare clicked views against them by
     * identity.
     */
    TextView whiteButton;
    TextView classicButton;
    TextView yellowButton;
    TextView greenButton;
    TextView pinkButton;
    ReadSettingsSharedPreferencesUtils prefs = null;
    private RadioButton volumeOpenButton;
    private RadioButton volumeCloseButton;
    private RadioButton curlButton;
    private RadioButton slideButton;
    private RadioButton shiftButton;
    private RadioButton noAnimationButton;
    /**
     * Both listeners are created at field initialisation, before initViews attaches them to their
     * radio groups.
     */
    private RadioGroup.OnCheckedChangeListener animationListener = new AnimationStyleListener(this);
    private RadioGroup.OnCheckedChangeListener volumeKeyListener = new VolumeKeyListener(this);
    ReadMenuListener callback;

    public ReadSettingWindow(Context context, ReadMenuListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // Must be set before initViews, because initStyleButtons reads the saved background path.
        prefs = new ReadSettingsSharedPreferencesUtils(this.context);
        initViews();
    }

    private void initViews() {
        super.setContentView(LayoutInflater.from(this.context).inflate(
                R.layout.rv3_reader_setting_dialog, null));
        initStyleButtons();
        initFontButtons();
        initAnimationButtons();
        initVolumeButtons();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Any style other than slide, shift or curl checks the no-animation button. The groups'
        // listeners are already attached, so checking a different button here also reaches them.
        ZLView.Animation animation = prefs.getAnimationStyle();
        if (animation == ZLView.Animation.slide) {
            slideButton.setChecked(true);
        } else if (animation == ZLView.Animation.shift) {
            shiftButton.setChecked(true);
        } else if (animation == ZLView.Animation.curl) {
            curlButton.setChecked(true);
        } else {
            noAnimationButton.setChecked(true);
        }

        if (prefs.isVolumeKeyEnabled()) {
            volumeOpenButton.setChecked(true);
        } else {
            volumeCloseButton.setChecked(true);
        }
        updateMaskVisibility(Boolean.valueOf(true));
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initStyleButtons() {
        whiteButton = ((TextView) findViewInContent(R.id.btn_white));
        classicButton = ((TextView) findViewInContent(R.id.btn_classic));
        yellowButton = ((TextView) findViewInContent(R.id.btn_yellow));
        greenButton = ((TextView) findViewInContent(R.id.btn_green));
        pinkButton = ((TextView) findViewInContent(R.id.btn_pink));
        // Order must match the rows of BG_COLOR_PAIRS, since selectBackground pairs them by index.
        TextView[] bgTextViews = {this.classicButton, this.yellowButton,
                this.whiteButton, this.greenButton, this.pinkButton};

        // spread the style buttons evenly across the screen width
        ViewGroup styleGroup = (ViewGroup) findViewInContent(R.id.read_style_layout);
        int screenWith = GlobalApp.getInstance().getScreenWidth();
        int childCount = styleGroup.getChildCount();
        int childWidth = 0;
        int temp = 0;
        int padding;
        while (temp < childCount) {
            View childView = styleGroup.getChildAt(temp);
            childView.measure(0, 0);
            childWidth = childWidth + childView.getMeasuredWidth();
            temp++;
        }
        // The free width, after subtracting 50, is split into childCount + 1 gaps, e.g. a 1080 px
        // screen with five children totalling 600 px gives (1080 − 600 − 50) / 6 = 71 px.
        padding = (screenWith - childWidth - 50) / (childCount + 1);
        temp = 0;
        while (temp < childCount) {
            View childView = styleGroup.getChildAt(temp);

            LinearLayout.LayoutParams childPrams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            if (childPrams == null) {
                childPrams = new LinearLayout.LayoutParams(-2, -2);
            }
            childPrams.leftMargin = padding;
            // Every child gets a left gap; only the last also gets a right gap, giving childCount
            // + 1 gaps in all.
            if (temp != childCount - 1) {
                childPrams.rightMargin = 0;
            } else {
                childPrams.rightMargin = padding;
            }
            childView.setLayoutParams(childPrams);
            temp++;
        }

        String pathBg = prefs.getBackgroundPath();
        // An empty path or the classic path highlights the classic button; a non-empty path
        // matching none of the five strings highlights no button.
        if (!pathBg.equals("") && !pathBg.equals("wallpapers/book_page_bg.png")) {
            if (pathBg.equals("wallpapers/book_page_bg4.jpg")) {
                selectBackground(bgTextViews, BG_COLOR_PAIRS, this.yellowButton);
            } else if (pathBg.equals("wallpapers/book_page_bg1.png")) {
                selectBackground(bgTextViews, BG_COLOR_PAIRS, this.whiteButton);
            } else if (pathBg.equals("wallpapers/book_page_bg2.png")) {
                selectBackground(bgTextViews, BG_COLOR_PAIRS, this.greenButton);
            } else if (pathBg.equals("wallpapers/book_page_bg3.png")) {
                selectBackground(bgTextViews, BG_COLOR_PAIRS, this.pinkButton);
            }
        } else {
            selectBackground(bgTextViews, BG_COLOR_PAIRS, this.classicButton);
        }
        // A single listener serves all five buttons and tells them apart by the clicked view.
        View.OnClickListener backgroundClickListener = new BackgroundClickListener(this, bgTextViews);
        whiteButton.setOnClickListener(backgroundClickListener);
        classicButton.setOnClickListener(backgroundClickListener);
        yellowButton.setOnClickListener(backgroundClickListener);
        greenButton.setOnClickListener(backgroundClickListener);
        pinkButton.setOnClickListener(backgroundClickListener);
    }

    private void initFontButtons() {
        TextView fontSizeView = (TextView) findViewInContent(R.id.txt_font_tip);
        // One listener serves both font buttons and is given the tip text view.
        View.OnClickListener fontSizeChangedListener = new FontSizeClickListener(this, fontSizeView);
        findViewInContent(R.id.font_decrease).setOnClickListener(fontSizeChangedListener);
        findViewInContent(R.id.font_increase).setOnClickListener(fontSizeChangedListener);
    }

    private void initAnimationButtons() {
        RadioGroup viewRadioGroup = (RadioGroup) findViewInContent(R.id.reader_setting_dialog_middle_turnpage_animation_style);
        viewRadioGroup.setOnCheckedChangeListener(this.animationListener);
        this.curlButton = ((RadioButton) findViewInContent(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page));
        this.slideButton = ((RadioButton) findViewInContent(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide));
        this.shiftButton = ((RadioButton) findViewInContent(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical));
        this.noAnimationButton = ((RadioButton) findViewInContent(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_none));
    }

    private void initVolumeButtons() {
        RadioGroup volumeGroup = (RadioGroup) findViewInContent(R.id.reader_setting_volume_key);
        volumeGroup.setOnCheckedChangeListener(this.volumeKeyListener);
        this.volumeOpenButton = ((RadioButton) findViewInContent(R.id.reader_setting_volume_key_open));
        this.volumeCloseButton = ((RadioButton) findViewInContent(R.id.reader_setting_volume_key_close));
    }

    /**
     * Gives selectView its selected drawable (column 1) and every other view its normal drawable
     * (column 0); views[i] uses row i of source, so source needs at least views.length rows in the
     * same order.
     */
    public void selectBackground(TextView[] views, int[][] source, TextView selectView) {
        for (int i = 0; i < views.length; i++) {
            if (selectView == views[i]) {
                views[i].setBackgroundDrawable(this.context.getResources()
                        .getDrawable(source[i][1]));
            } else {
                views[i].setBackgroundDrawable(this.context.getResources()
                        .getDrawable(source[i][0]));
            }
        }
    }

    /**
     * Packs the three strings into a LogItem and hands it to the shared LogReporter;
     * BackgroundClickListener calls it.
     */
    void sendLog(String pft, String pfp, String did) {
        LogItem logItem = new LogItem();
        logItem.setDid(did);
        logItem.setPft(pft);
        logItem.setPfp(pfp);
        LogReporter.getInstance().sendLog(logItem);
    }

}
