package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

/**
 * Bottom-anchored, full-width dialog. getLayoutResId is called from the constructor, so a subclass
 * must not rely on its own fields being set there.
 */
public abstract class BaseBottomDialog extends Dialog {
	/**
	 * the context this dialogwidget is in.
	 */
	protected Context context;
	/**
	 * use frame layout as the content container of the dialog.
	 */
	FrameLayout contentFrame;
	private ReadSettingsSharedPreferencesUtils settingsUtils = null;
	View nightModeMask;
	boolean nightModeApplied = false;
	FrameLayout.LayoutParams maskLayoutParams;
	int maskWidth;
	int maskHeight;

	/**
	 * the constructor to create a dialog.
	 * 
	 * @param context
	 *            the context.
	 * @param heightValue
	 *            the height factor of the dialog, the real height = {@code
	 *            GlobalApp.getInstance().getScreenHeight()} * {@code heightValue}.
	 */
	public BaseBottomDialog(Context context, float heightValue) {
		super(context, R.style.dialog_noboder);
		this.context = context;
		
		contentFrame = new FrameLayout(this.context);
		setContentView(contentFrame);
		LayoutInflater.from(this.context).inflate(
				getLayoutResId(), contentFrame);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setWindowAnimations(R.style.rv3_common_dialog_style);
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		lp.width = GlobalApp.getInstance().getScreenWidth();
		// Height is a fraction of the screen height, e.g. 1920 * 0.5f gives 960 pixels. The cast
		// drops the fraction.
		lp.height = (int)(GlobalApp.getInstance().getScreenHeight() * heightValue);
		window.setAttributes(lp);
		
		// Registered after the content is inflated, so it sees every layout pass of the dialog
		// content.
		contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(
				new BottomDialogSizeListener(this));
	}
	/**
	 * the constructor to create a dialog.
	 * 
	 * @param context
	 *            the context.
	 * @param heightValue
	 *            the real height of the dialog, any value less or equal than 0 means the view wraps the content
	 */
	public BaseBottomDialog(Context context, int heightValue) {
		super(context, R.style.dialog_noboder);
		this.context = context;
		
		contentFrame = new FrameLayout(this.context);
		setContentView(contentFrame);
		LayoutInflater.from(this.context).inflate(
				getLayoutResId(), contentFrame);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setWindowAnimations(R.style.rv3_common_dialog_style);
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		lp.width = GlobalApp.getInstance().getScreenWidth();
		
		// Zero or a negative value lets the window wrap its content. The context-only constructor
		// passes -1 for this.
		if (heightValue <= 0)
		{
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		else
		{
			lp.height = heightValue;
		}
		
		window.setAttributes(lp);
		
		contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(
				new BottomDialogLayoutListener(this));
	}

	/**
	 * the constructor to create a dialog.
	 * 
	 * @param context
	 *            the context.
	 */
	public BaseBottomDialog(Context context) {
		// -1 selects the int constructor, so the dialog wraps its content.
		this(context, -1);
	}

	/**
	 * override, add night mode check.
	 */
	@Override
	public void show() {
		// Day or night mode is read again on each show, so a change made while the dialog was
		// hidden applies the next time it opens.
		settingsUtils = new ReadSettingsSharedPreferencesUtils(context);
		if (!settingsUtils.isDayMode()) {
			if (!nightModeApplied) {
				if (nightModeMask == null) {
					nightModeMask = new View(context);
					nightModeMask.setBackgroundColor(context.getResources()
							.getColor(R.color.read_night_mode_color));
					// The mask takes the frame's size when it is first created. The same params
					// are reused on later shows.
					maskLayoutParams = new FrameLayout.LayoutParams(
							contentFrame.getWidth(), contentFrame.getHeight());
				}
				// nightModeApplied keeps the mask from being added twice. Adding a view that
				// already has a parent throws.
				contentFrame.addView(nightModeMask, maskLayoutParams);
				nightModeApplied = true;
			}
		} else {
			if (nightModeApplied) {
				contentFrame.removeView(nightModeMask);
				nightModeApplied = false;
			}
		}
		super.show();
	}

	/**
	 * show with height.
	 * 
	 * @param height the height of the dialog on the screen.
	 */
	public void showWithHeight(int height) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setWindowAnimations(R.style.rv3_common_dialog_style);
		lp.width = GlobalApp.getInstance().getScreenWidth();
		// Unlike the float constructor, the height here is taken as is, in pixels.
		lp.height = height;
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		window.setAttributes(lp);
		// Here the window is shown before the night mask is updated, the reverse of the order in
		// show().
		super.show();
		
		// night mode.
		settingsUtils = new ReadSettingsSharedPreferencesUtils(context);
		if (!settingsUtils.isDayMode()) {
			if (!nightModeApplied) {
				if (nightModeMask == null) {
					nightModeMask = new View(context);
					nightModeMask.setBackgroundColor(context.getResources()
							.getColor(R.color.read_night_mode_color));
					maskLayoutParams = new FrameLayout.LayoutParams(
							contentFrame.getWidth(), contentFrame.getHeight());
				}
				contentFrame.addView(nightModeMask, maskLayoutParams);
				nightModeApplied = true;
			}
		} else {
			if (nightModeApplied) {
				contentFrame.removeView(nightModeMask);
				nightModeApplied = false;
			}
		}

	}
	/**
	 * Inflated into contentFrame during construction.
	 */
	protected abstract int getLayoutResId();
}
