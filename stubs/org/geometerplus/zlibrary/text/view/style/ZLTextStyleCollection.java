// Stand-in for the text engine's (FBReader) ZLTextStyleCollection, which is not published anywhere.
// Plain: holds the base style only (no styles).
package org.geometerplus.zlibrary.text.view.style;

public final class ZLTextStyleCollection {
    private static ZLTextStyleCollection ourInstance;

    public static synchronized ZLTextStyleCollection Instance() {
        if (ourInstance == null) {
            ourInstance = new ZLTextStyleCollection();
        }
        return ourInstance;
    }

    private final ZLTextBaseStyle myBaseStyle = new ZLTextBaseStyle();

    public ZLTextBaseStyle getBaseStyle() {
        return myBaseStyle;
    }
}
