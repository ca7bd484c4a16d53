/*
 * Shows a full-screen dimmed overlay that points the user at the gift page. Tapping the gift image
 * records today's date in the settings and opens the user score page in StartNewWebActivity; a tap
 * anywhere else just closes the overlay. Every show call is turned into a centred placement over
 * the activity's decor view, whatever anchor, gravity or offsets are passed.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 礼物引导弹窗
 *
 */
public class GiftGuidePopupWindow extends PopupWindow implements View.OnClickListener {

   private Activity activity;
   private ImageView giftView;
   private SystemSettingSharedPreferencesUtils settingsUtils;
   private View view;


    public GiftGuidePopupWindow(Activity act) {
        super(act);
        this.activity = act;
        settingsUtils = new SystemSettingSharedPreferencesUtils(activity);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // Sized to the full screen as reported by GlobalApp, so the dimmed background covers
        // everything behind it.
        setWidth(GlobalApp.getInstance().getScreenWidth());
        setHeight(GlobalApp.getInstance().getScreenHeight());
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d8000000")));
        view = LayoutInflater.from(act).inflate(R.layout.shelf_gift_guide_pop_layout, null);
        // Both the root view and the gift image share this listener, so onClick can tell a gift
        // tap from a tap elsewhere by comparing with giftView.
        view.setOnClickListener(this);
        giftView = (ImageView) view.findViewById(R.id.mask_guide_gift_view);
        giftView.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (v == giftView) {
            //记录点击日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(new Date());
            settingsUtils.setGiftGuideDate(dateStr);
            Intent intent = new Intent(activity, StartNewWebActivity.class);
            // The URL is built by UrlManager from a relative path and passed under the url extra
            // that StartNewWebActivity is started with.
            intent.putExtra("url", UrlManager.getCommonUrl("cx/userscore/myscore"));
            LogUtils.log(this, "我的礼物：" + UrlManager.getCommonUrl("cx/userscore/myscore"));
            activity.startActivity(intent);
        }
        // Every tap dismisses the popup, whether or not it hit the gift.
        dismiss();
    }

    /**
     * Anchored placements are ignored; these overrides go through show, so the popup is always
     * centred on the activity window.
     */
    @Override
    public void showAsDropDown(View anchor) {
        show();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        show();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The caller's gravity and offsets are replaced with CENTER and zero.
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
