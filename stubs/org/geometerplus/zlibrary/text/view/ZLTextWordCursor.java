// Stand-in for the text engine's (FBReader) ZLTextWordCursor, which is not published anywhere.
// Plain: the movable position of a page's start or end in FBView.
package org.geometerplus.zlibrary.text.view;

public final class ZLTextWordCursor extends ZLTextPosition {
    private static final long serialVersionUID = 1L;

    private int myParagraphIndex;
    private int myElementIndex;
    private int myCharIndex;

    public void moveTo(int paragraphIndex, int elementIndex, int charIndex) {
        myParagraphIndex = paragraphIndex;
        myElementIndex = elementIndex;
        myCharIndex = charIndex;
    }

    public void moveToParagraphStart() {
        myElementIndex = 0;
        myCharIndex = 0;
    }

    @Override
    public int getParagraphIndex() {
        return myParagraphIndex;
    }

    @Override
    public int getElementIndex() {
        return myElementIndex;
    }

    @Override
    public int getCharIndex() {
        return myCharIndex;
    }
}
