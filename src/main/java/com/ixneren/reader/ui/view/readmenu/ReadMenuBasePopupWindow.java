/*
 * Base for the reading page's bottom popups: a full-width, wrap-height, touchable window with a
 * transparent background that wraps any content in a frame with a dark mask above it. Subclasses
 * call setContentView first and then find their views through findViewInContent. The show methods
 * reveal the mask only in night mode and size it to the content's measured height. The drop-down
 * shows apply the mask after showing, while showAtLocation leaves that step to the subclass.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

/**
 * 阅读页面弹出PopupWindow基类
 */

public class ReadMenuBasePopupWindow extends PopupWindow{
	protected Context context;
	private FrameLayout container;
	private ReadSettingsSharedPreferencesUtils prefs;
	private View maskView;//遮罩view
	public ReadMenuBasePopupWindow(Context context) {
        super(context);
        // isAnimated runs here during construction, so an override must not depend on subclass
        // fields, which are not yet set.
        if (isAnimated()) {
            setAnimationStyle(R.style.bottom_popwin_ani_style);
        }
        this.context = context;
        setTouchable(true); 
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        prefs = new ReadSettingsSharedPreferencesUtils(context);
	}
	
	protected View findViewInContent(int id) {
		if (container == null) {
			// Views are looked up in the wrapping frame, so this only works after setContentView.
			throw new NullPointerException("please set content view use setContentView(View contentView)");
		}
		return container.findViewById(id);
	}
	
	@Override
	public void setContentView(View contentView) {
		// 整个view布局
		container = new FrameLayout(context);
		final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(lp);
		
		final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//add content view
		container.addView(contentView, container.getChildCount(), flp);
		//遮罩
		maskView = new View(context);
		maskView.setBackgroundColor(Color.argb(0xa0, 0, 0, 0));
		maskView.setVisibility(View.GONE);
		container.addView(maskView, container.getChildCount());
		
		super.setContentView(container);
	}

	/**
	 * A false argument leaves the mask as it is; only true re-checks it against the day/night
	 * setting.
	 */
	protected void updateMaskVisibility(Boolean isShown) {
		if (isShown) {
			if (container == null) return;
			
			if (!prefs.isDayMode()) { // 夜间模式，显示遮罩层
				maskView.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) maskView.getLayoutParams();
				if (flp == null) {
					flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				// measure(0, 0) uses an unspecified spec and so gives the content's natural
				// height; the mask takes that height so it covers the content exactly.
				container.measure(0, 0);
				flp.width = ViewGroup.LayoutParams.FILL_PARENT;
				flp.height = container.getMeasuredHeight();
				maskView.setLayoutParams(flp);
			} else { // 否则隐藏
				maskView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		updateMaskVisibility(true);
	}
		
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		updateMaskVisibility(true);
	}
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		updateMaskVisibility(true);
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
	
	/**
	 * 是否弹出动画
	 */
	protected boolean isAnimated() {
	    return true;
	}
}
