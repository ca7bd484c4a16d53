/*
 * Shared click handler for a MyRadioButtonGroup's buttons: it moves the check mark to the clicked
 * view and notifies the group's listener with that view's id.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
	
	RadioClickListener(MyRadioButtonGroup radioGroup) {
		this.group = radioGroup;
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected button does nothing, so the listener is not notified
		// again.
		if (v != group.selectedButton) {
			// The cast requires every bound view to be a MyRadioButton.
			MyRadioButton button = (MyRadioButton) v;
			if (group.selectedButton != null)
				group.selectedButton.setChecked(false);			
			button.setChecked(true);
			group.selectedButton = button;
			if (group.selectionListener != null)
				group.selectionListener.onSelected(group, v.getId());
		}
	}
	
	final MyRadioButtonGroup group;
}
