package com.ixneren.reader.ui.view;

/**
 * Callback interface told which string entry was selected.
 */
public interface StringSelectionListener {

    void onSelect(String entry);
}
