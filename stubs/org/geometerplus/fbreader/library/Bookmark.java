// Stand-in for the text engine's (FBReader) Bookmark, which is not published anywhere. Plain: a
// stored position with a few words of its text, the title shown with it (the chapter name where the
// reader gives one), its time and the position's tag (the chapter id); kept in SQLiteBooksDatabase.
package org.geometerplus.fbreader.library;

import java.util.Date;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public final class Bookmark extends ZLTextFixedPosition {
    private static final long serialVersionUID = 1L;

    private long myId;
    private final long myBookId;
    private final String myBookTitle;
    private final String myText;
    private final Date myTime;
    private final boolean myIsVisible;

    public Bookmark(long id, long bookId, String bookTitle, String text, Date time,
                    int paragraphIndex, int elementIndex, int charIndex, String tag, boolean isVisible) {
        super(paragraphIndex, elementIndex, charIndex);
        myId = id;
        myBookId = bookId;
        myBookTitle = bookTitle;
        myText = text;
        myTime = time;
        myIsVisible = isVisible;
        setTag(tag);
    }

    /** A new bookmark (not stored yet) at position, with the position's tag. */
    public Bookmark(long bookId, String bookTitle, String text, ZLTextPosition position, boolean isVisible) {
        this(-1, bookId, bookTitle, text, new Date(), position.getParagraphIndex(), position.getElementIndex(),
                position.getCharIndex(), position.getTag(), isVisible);
    }

    public long getId() {
        return myId;
    }

    public void setId(long id) {
        myId = id;
    }

    public long getBookId() {
        return myBookId;
    }

    public String getBookTitle() {
        return myBookTitle;
    }

    public String getText() {
        return myText;
    }

    public Date getTime() {
        return myTime;
    }

    public boolean isVisible() {
        return myIsVisible;
    }

    /** Stored bookmarks are equal when their ids are; the lists of the model and the screens hold separate copies. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Bookmark && myId != -1 && ((Bookmark) o).myId == myId;
    }

    @Override
    public int hashCode() {
        return myId != -1 ? (int) (myId ^ (myId >>> 32)) : System.identityHashCode(this);
    }
}
