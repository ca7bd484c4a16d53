/*
 * Turns the checked radio button of the page-turn animation group into a ZLView.Animation, passes
 * it to the settings window's callback, and logs an event for each of the three named styles. Each
 * instance keeps the ReadSettingWindow it was built with and reaches both its callback and its
 * sendLog through that field.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.widget.RadioGroup;

import com.blossom.reader.R;

import org.geometerplus.zlibrary.core.view.ZLView;

class AnimationStyleListener implements RadioGroup.OnCheckedChangeListener {
    final ReadSettingWindow menu;

    AnimationStyleListener(ReadSettingWindow menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            // Placed first but still a fallback: any id outside the three style buttons sets the
            // animation to none and logs nothing. So a cleared group (id -1) turns animation off.
            default:
                menu.callback.setPageAnimation(ZLView.Animation.none);
                break;
            case R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page:
                menu.callback.setPageAnimation(ZLView.Animation.curl);
                // Each style logs under the same first code with its own second code and an empty
                // detail string.
                menu.sendLog("2004","4-26","");
                break;
            case R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide:
                menu.callback.setPageAnimation(ZLView.Animation.slide);
                menu.sendLog("2004","4-27","");

                break;
            case R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical:
                menu.callback.setPageAnimation(ZLView.Animation.shift);
                menu.sendLog("2004","4-28","");

                break;
        }
    }
}
