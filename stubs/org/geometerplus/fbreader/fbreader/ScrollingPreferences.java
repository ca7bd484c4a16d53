// Stand-in for the text engine's (FBReader) ScrollingPreferences, which is not published anywhere.
// Plain: the page-turn animation setting only (pages turn without animation here).
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.options.ZLEnumOption;
import org.geometerplus.zlibrary.core.view.ZLView;

public final class ScrollingPreferences {
    private static ScrollingPreferences ourInstance;

    public static synchronized ScrollingPreferences Instance() {
        if (ourInstance == null) {
            ourInstance = new ScrollingPreferences();
        }
        return ourInstance;
    }

    public final ZLEnumOption<ZLView.Animation> AnimationOption =
            new ZLEnumOption<ZLView.Animation>("Scrolling", "Animation", ZLView.Animation.slide);
}
