// Stand-in for the text engine's (FBReader) ZLTextBaseStyle, which is not published anywhere. Plain:
// only the base font size (in dp) that FBView lays pages out with.
package org.geometerplus.zlibrary.text.view.style;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

public final class ZLTextBaseStyle {
    public final ZLIntegerRangeOption FontSizeOption =
            new ZLIntegerRangeOption("Style", "Base:fontSize", 12, 40, 20);

    public int getFontSize() {
        return FontSizeOption.getValue();
    }
}
