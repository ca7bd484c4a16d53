// Stand-in for the text engine's (FBReader) ZLView, which is not published anywhere. Plain: a view
// draws itself on a Canvas and takes taps; no page-turn animation is drawn.
package org.geometerplus.zlibrary.core.view;

import android.graphics.Canvas;

import java.util.List;

import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class ZLView {
    /** Page-turn animation setting; kept as a setting only, pages turn without animation. */
    public enum Animation {
        none, curl, slide, shift
    }

    public final ZLApplication Application;

    protected ZLView(ZLApplication application) {
        Application = application;
    }

    public abstract void paint(Canvas canvas, int width, int height);

    public abstract boolean onFingerSingleTap(int x, int y);

    /** The bookmarks that lie on the page shown. */
    public abstract List<Bookmark> getBookmarksInCurPage();
}
