/*
 * Getter and setter pair for a collapsed flag held by the implementer.
 */
package com.ixneren.reader.ui;

public interface PageModeCallback {

    public boolean isCollapsed();

    public void setCollapsed(boolean collapsed);

}
