/*
 * Floating day/night switch over the reading page that shows exactly one of two buttons, offering
 * the mode the reader is not in. A tap writes the new mode to the read settings, swaps the buttons
 * based on the stored value, logs a fixed event and tells the menu listener to apply the change.
 * The listener arrives through setMenuListener, which the reading menu calls from its own
 * setReadMenuListener; the widget expects that call before any tap.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.entity.LogItem;

public class ReadNightModeFloatWidget extends LinearLayout implements View.OnClickListener {
    private ImageView dayButton;
    private ImageView nightButton;
    private Context context;
    private ReadSettingsSharedPreferencesUtils prefs = null;
    private ReadMenuListener menuListener;

    public ReadNightModeFloatWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ReadNightModeFloatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadNightModeFloatWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.wgt_read_tts_float_layout, this);
        dayButton = (ImageView) findViewById(R.id.menu_float_day);
        nightButton = (ImageView) findViewById(R.id.menu_float_night);
        dayButton.setOnClickListener(this);
        nightButton.setOnClickListener(this);

        prefs = new ReadSettingsSharedPreferencesUtils(this.context);
        // The initial buttons come from the stored mode, so the switch is correct as soon as it is
        // inflated.
        setMenuShow(prefs.isDayMode());
    }

    /**
     * true means day mode, so the night button shows and lets the user switch to night; false
     * shows the day button instead.
     */
    public void setMenuShow(boolean show) {
        dayButton.setVisibility(show ? View.GONE : View.VISIBLE);
        nightButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMenuListener(ReadMenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_float_day:
                prefs.setDayMode(true);
                // The buttons are refreshed from prefs rather than the constant, so they match
                // what was actually stored.
                setMenuShow(prefs.isDayMode());
                menuListener.onNightModeToggle();
                logEvent("2004", "4-19", "");
                break;
            case R.id.menu_float_night:
                prefs.setDayMode(false);
                setMenuShow(prefs.isDayMode());
                logEvent("2004", "4-18", "");
                menuListener.onNightModeToggle();
                break;
            default:
                break;
        }
    }

    private void logEvent(String pft, String pfp, String did) {
        LogItem logItem = new LogItem();
        logItem.setDid(did);
        logItem.setPft(pft);
        logItem.setPfp(pfp);
        LogReporter.getInstance().sendLog(logItem);
    }
}
