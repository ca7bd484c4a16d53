// Stand-in for the text engine's (FBReader) ZLTextPosition, which is not published anywhere. Plain:
// paragraph, element (the character offset in the paragraph here) and char, plus a tag that the
// project's books set to the chapter id.
package org.geometerplus.zlibrary.text.view;

import java.io.Serializable;

public abstract class ZLTextPosition implements Comparable<ZLTextPosition>, Serializable {
    private static final long serialVersionUID = 1L;

    private String myTag;

    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    public String getTag() {
        return myTag;
    }

    public void setTag(String tag) {
        myTag = tag;
    }

    @Override
    public int compareTo(ZLTextPosition position) {
        if (getParagraphIndex() != position.getParagraphIndex()) {
            return getParagraphIndex() < position.getParagraphIndex() ? -1 : 1;
        }
        if (getElementIndex() != position.getElementIndex()) {
            return getElementIndex() < position.getElementIndex() ? -1 : 1;
        }
        if (getCharIndex() != position.getCharIndex()) {
            return getCharIndex() < position.getCharIndex() ? -1 : 1;
        }
        return 0;
    }
}
