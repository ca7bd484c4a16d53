// Stand-in for the text engine's (FBReader) Author, which is not published anywhere. Plain: a book's
// author as the library database keeps it.
package org.geometerplus.fbreader.library;

public final class Author {
    public final String DisplayName;
    public final String SortKey;

    public Author(String displayName, String sortKey) {
        DisplayName = displayName;
        SortKey = sortKey;
    }
}
