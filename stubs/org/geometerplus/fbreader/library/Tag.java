// Stand-in for the text engine's (FBReader) Tag, which is not published anywhere. Plain: a book's tag
// as the library database keeps it.
package org.geometerplus.fbreader.library;

public final class Tag {
    public final String Name;

    public Tag(String name) {
        Name = name;
    }
}
