package com.ixneren.reader.ui.view;

/**
 * Callback given the new checked state, returning a boolean to its caller.
 */
public interface ToggleListener {

    boolean onToggle(boolean checked);

}
