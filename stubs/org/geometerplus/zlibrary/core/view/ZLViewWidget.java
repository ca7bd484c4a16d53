// Stand-in for the text engine's (FBReader) ZLViewWidget, which is not published anywhere. Plain:
// the surface the current ZLView is drawn on (ZLAndroidWidget).
package org.geometerplus.zlibrary.core.view;

public interface ZLViewWidget {
    /** Drops what was drawn; the next repaint lays the page out again. */
    void reset();

    void repaint();
}
