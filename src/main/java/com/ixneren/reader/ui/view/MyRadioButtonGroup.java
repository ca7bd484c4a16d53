/*
 * Keeps a single selection among MyRadioButtons without a layout group. bindButton attaches one
 * shared RadioClickListener. Both that listener and select uncheck the previous button, check the
 * new one and report its view id to the optional listener. selectedButton and selectionListener
 * are package-visible so the click listener can share them.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyRadioButtonGroup {

	public MyRadioButtonGroup() {
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Unlike a click, select notifies the listener even when the button is already selected; a
	 * null button throws.
	 */
	public void select(MyRadioButton button) {
		if (selectedButton != null)
			selectedButton.setChecked(false);
		selectedButton = button;
		selectedButton.setChecked(true);
		if (selectionListener != null)
			selectionListener.onSelected(this, selectedButton.getId());
	}

	public void bindButton(MyRadioButton button) {
		if (button != null)
			button.setOnClickListener(clickListener);
	}
	
	public int getSelectedId() {
		// -1 means no button has been selected yet.
		return selectedButton == null ? -1 : selectedButton.getId();
	}

	public interface OnSelectionChangedListener {
		void onSelected(MyRadioButtonGroup group, int selectedId);
	}

	private List<MyRadioButton> buttons = new ArrayList<MyRadioButton>();
	MyRadioButton selectedButton = null;
	OnSelectionChangedListener selectionListener = null;
	View.OnClickListener clickListener = new RadioClickListener(
			MyRadioButtonGroup.this);
}
