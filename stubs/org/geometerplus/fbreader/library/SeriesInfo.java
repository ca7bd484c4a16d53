// Stand-in for the text engine's (FBReader) SeriesInfo, which is not published anywhere. Plain: a
// book's series and its number in it, as the library database keeps them.
package org.geometerplus.fbreader.library;

public final class SeriesInfo {
    public final String Name;
    public final String Index;

    public SeriesInfo(String name, String index) {
        Name = name;
        Index = index;
    }
}
