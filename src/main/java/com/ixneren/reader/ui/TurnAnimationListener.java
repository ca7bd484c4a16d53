/*
 * Saves the page-turn animation chosen in the reader settings and reports the choice through
 * LogReporter, with one log value per option.
 */
package com.ixneren.reader.ui;

import android.widget.RadioGroup;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;

import org.geometerplus.zlibrary.core.view.ZLView;

/**
 * 动画效果切换事件
 *
 */
class TurnAnimationListener implements RadioGroup.OnCheckedChangeListener {
    final ReadSettingActivity activity;

    TurnAnimationListener(final ReadSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogItem log = new LogItem();
        log.setPft("2004");
        if (checkedId == R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page) {
            // Only the saved read setting changes here. MenuController.setPageAnimation also
            // updates the engine's scrolling option.
            activity.readSettings.setTurnPageAnimation(ZLView.Animation.curl);
            log.setPfp("4-26");  // 页面卷曲
        } else if (checkedId == R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide) {
            activity.readSettings.setTurnPageAnimation(ZLView.Animation.slide);
            log.setPfp("4-27");  // 平移
        } else if (checkedId == R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical) {
            activity.readSettings.setTurnPageAnimation(ZLView.Animation.shift);
            log.setPfp("4-28");  // 上下移动
        } else {
            // Any other id, including -1 from a cleared group, selects no animation.
            activity.readSettings.setTurnPageAnimation(ZLView.Animation.none);
            log.setPfp("4-29");  // 无
        }
        LogReporter.getInstance().sendLog(log);
    }
}
