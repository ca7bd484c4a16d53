/*
 * Callback interface with a parameterless action hook and a variant that receives a string.
 */
package com.ixneren.reader.ui.view;

public interface ActionListener {
	
	public void onAction();

	void onActionWithText(String bookId);
}
