// Stand-in for the text engine's (FBReader) ColorProfile, which is not published anywhere. Plain:
// the wallpaper setting only; the reader screen draws the wallpaper behind the page.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

public final class ColorProfile {
    public final ZLStringOption WallpaperOption =
            new ZLStringOption("Colors", "Wallpaper", "wallpapers/book_page_bg.png");
}
