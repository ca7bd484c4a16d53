/*
 * EditText with a clear icon in the right compound-drawable slot. The icon is shown only while
 * there is text and clears the field when tapped. The view listens to its own text changes to show
 * or hide the icon, and its touch handler tests whether a release lands inside the icon area.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.blossom.reader.R;

/**
 * 带清除按钮的EditText。
 */
public class ClearEditText extends EditText implements TextWatcher {

	private Drawable clearIcon;
	private boolean clearIconEnabled = true;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	private void initClearIcon() {
		// Index 2 is the right drawable. One set in XML is used; otherwise the default delete
		// selector is loaded.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(
					R.drawable.ygz220_group_editext_delete_selector);

		}
		// Bounds must be set because setCompoundDrawables draws with the drawable's own bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The tap area runs from the start of the total right padding to the inner padding
				// edge. Example: width 400, total right padding 60 and padding 10 accept x between
				// 340 and 390.
				boolean tappalbe = event.getX() > (getWidth()
						- getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (tappalbe) {
					this.setText("");
				}
			}
		}
		// The event is still passed on to EditText, so cursor and focus handling keep working.
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// Left, top and bottom drawables are kept; only the right slot is swapped.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// clearIconEnabled is never changed here, so the icon tracks whether the text is empty.
		if (clearIconEnabled) {
			setClearIconVisible(s.length() > 0);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
