// Stand-in for the text engine's (FBReader) FBView, the book's text view, which is not published
// anywhere. Plain: wraps the paragraphs of the current ZLTextModel to the widget's size with the base
// font size, cuts the lines into pages, draws the current page's lines with Canvas.drawText and turns
// pages by what fit. No styles, hyphenation or turn animation. Positions: element = character offset
// in the paragraph.
package org.geometerplus.fbreader.fbreader;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

public final class FBView extends ZLView {
    /** The content of a chapter that has none: no paragraphs. */
    public static final char[][] emptyContents = new char[0][];

    private static final int TEXT_COLOR = 0xFF333333;
    private static final float LINE_SPACING = 1.5f;
    private static final int MARGIN_DP = 16;

    private final FBReaderApp myReader;
    private final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ZLTextWordCursor myStartCursor = new ZLTextWordCursor();
    private final ZLTextWordCursor myEndCursor = new ZLTextWordCursor();
    private ZLTextModel myModel;
    private int myWidth;
    private int myHeight;

    // The model's lines, wrapped for the key below: {paragraph, first char, end char}.
    private final List<int[]> myLines = new ArrayList<int[]>();
    private ZLTextModel myLinesModel;
    private int myLinesParagraphs;
    private int myLinesWidth;
    private int myLinesHeight;
    private int myLinesFontSize;
    private int myLinesPerPage = 1;
    private float myLineHeight;
    private float myMargin;

    FBView(FBReaderApp reader) {
        super(reader);
        myReader = reader;
        myPaint.setColor(TEXT_COLOR);
    }

    /** Shows model from its start; null shows nothing. */
    public synchronized void setModel(ZLTextModel model) {
        myModel = model;
        myLinesModel = null;
        myStartCursor.moveTo(0, 0, 0);
        myStartCursor.setTag(null);
        myEndCursor.moveTo(0, 0, 0);
    }

    public synchronized ZLTextModel getModel() {
        return myModel;
    }

    /** The first position of the page shown. */
    public ZLTextWordCursor getStartCursor() {
        return myStartCursor;
    }

    /** The position after the page shown. */
    public ZLTextWordCursor getEndCursor() {
        return myEndCursor;
    }

    synchronized void clearCaches() {
        myLinesModel = null;
    }

    /** Shows the page that holds position, and stores it as the book's position. */
    public void gotoPosition(ZLTextPosition position) {
        if (position != null) {
            gotoPosition(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
        }
    }

    public void gotoPosition(int paragraphIndex, int elementIndex, int charIndex) {
        synchronized (this) {
            myStartCursor.moveTo(paragraphIndex, elementIndex, charIndex);
            if (layout()) {
                showPage(pageOf(myStartCursor));
            }
        }
        myReader.storePosition();
    }

    /**
     * Shows the next or previous page of the chapter and stores the position. On the chapter's last
     * (first) page it runs ActionCode.NEXT_CHAPTER (PREVIOUS_CHAPTER) instead and returns false.
     */
    public boolean turnPage(boolean forward) {
        final boolean turned;
        synchronized (this) {
            if (!layout()) {
                return false;
            }
            final int page = pageOf(myStartCursor) + (forward ? 1 : -1);
            turned = page >= 0 && page < pageCount();
            if (turned) {
                showPage(page);
            }
        }
        if (turned) {
            myReader.storePosition();
            repaint();
        } else {
            Application.runAction(forward ? ActionCode.NEXT_CHAPTER : ActionCode.PREVIOUS_CHAPTER);
        }
        return turned;
    }

    @Override
    public boolean onFingerSingleTap(int x, int y) {
        final int width;
        synchronized (this) {
            width = myWidth;
        }
        if (width <= 0) {
            return false;
        }
        if (x < width / 3) {
            turnPage(false);
        } else if (x > width * 2 / 3) {
            turnPage(true);
        } else {
            Application.runAction(ActionCode.SHOW_MENU);
        }
        return true;
    }

    @Override
    public synchronized void paint(Canvas canvas, int width, int height) {
        myWidth = width;
        myHeight = height;
        if (!layout()) {
            return;
        }
        final int page = pageOf(myStartCursor);
        showPage(page);
        final int first = page * myLinesPerPage;
        final int last = Math.min(myLines.size(), first + myLinesPerPage);
        final float ascent = -myPaint.ascent();
        for (int i = first; i < last; i++) {
            final int[] line = myLines.get(i);
            canvas.drawText(myModel.getParagraphText(line[0]), line[1], line[2],
                    myMargin, myMargin + (i - first) * myLineHeight + ascent, myPaint);
        }
    }

    @Override
    public List<Bookmark> getBookmarksInCurPage() {
        final List<Bookmark> result = new ArrayList<Bookmark>();
        final BookModel model = myReader.Model;
        if (model == null) {
            return result;
        }
        synchronized (this) {
            if (!layout()) {
                return result;
            }
            final int page = pageOf(myStartCursor);
            for (Bookmark bookmark : model.getAllBookmarks()) {
                if (TextUtils.equals(bookmark.getTag(), myStartCursor.getTag()) && pageOf(bookmark) == page) {
                    result.add(bookmark);
                }
            }
        }
        return result;
    }

    /** Up to maxLength characters of text from position on, without the paragraphs' indents. */
    synchronized String getText(ZLTextPosition position, int maxLength) {
        final StringBuilder text = new StringBuilder();
        if (myModel == null) {
            return "";
        }
        int offset = position.getElementIndex();
        for (int p = position.getParagraphIndex(); p < myModel.getParagraphsNumber() && text.length() < maxLength; p++) {
            final String paragraph = myModel.getParagraphText(p);
            if (offset < paragraph.length()) {
                final String rest = paragraph.substring(offset).trim();
                text.append(rest, 0, Math.min(rest.length(), maxLength - text.length()));
            }
            offset = 0;
        }
        return text.toString();
    }

    /** Wraps the model for the last painted size; false while there is no model or size. */
    private boolean layout() {
        if (myModel == null || myWidth <= 0 || myHeight <= 0) {
            return false;
        }
        final int fontSize = ZLTextStyleCollection.Instance().getBaseStyle().getFontSize();
        final int paragraphs = myModel.getParagraphsNumber();
        if (myLinesModel == myModel && myLinesParagraphs == paragraphs && myLinesWidth == myWidth
                && myLinesHeight == myHeight && myLinesFontSize == fontSize) {
            return true;
        }
        final float density = Resources.getSystem().getDisplayMetrics().density;
        myPaint.setTextSize(fontSize * density);
        myLineHeight = fontSize * density * LINE_SPACING;
        myMargin = MARGIN_DP * density;
        myLinesPerPage = Math.max(1, (int) ((myHeight - 2 * myMargin) / myLineHeight));
        final float maxWidth = Math.max(1, myWidth - 2 * myMargin);
        myLines.clear();
        for (int p = 0; p < paragraphs; p++) {
            final String text = myModel.getParagraphText(p);
            int start = 0;
            do {
                int count = 0;
                if (start < text.length()) {
                    count = Math.max(1, myPaint.breakText(text, start, text.length(), true, maxWidth, null));
                }
                myLines.add(new int[] { p, start, start + count });
                start += count;
            } while (start < text.length());
        }
        myLinesModel = myModel;
        myLinesParagraphs = paragraphs;
        myLinesWidth = myWidth;
        myLinesHeight = myHeight;
        myLinesFontSize = fontSize;
        return true;
    }

    private int pageCount() {
        return Math.max(1, (myLines.size() + myLinesPerPage - 1) / myLinesPerPage);
    }

    /** The page of the last line that starts at or before position. */
    private int pageOf(ZLTextPosition position) {
        int line = 0;
        for (int i = 1; i < myLines.size(); i++) {
            final int[] l = myLines.get(i);
            if (l[0] > position.getParagraphIndex()
                    || (l[0] == position.getParagraphIndex() && l[1] > position.getElementIndex())) {
                break;
            }
            line = i;
        }
        return Math.min(line / myLinesPerPage, pageCount() - 1);
    }

    /** Moves the cursors to the bounds of page. */
    private void showPage(int page) {
        if (myLines.isEmpty()) {
            myStartCursor.moveTo(0, 0, 0);
            myEndCursor.moveTo(0, 0, 0);
            return;
        }
        final int[] first = myLines.get(page * myLinesPerPage);
        myStartCursor.moveTo(first[0], first[1], 0);
        final int next = (page + 1) * myLinesPerPage;
        if (next < myLines.size()) {
            final int[] line = myLines.get(next);
            myEndCursor.moveTo(line[0], line[1], 0);
        } else {
            final int[] line = myLines.get(myLines.size() - 1);
            myEndCursor.moveTo(line[0], line[2], 0);
        }
    }

    private void repaint() {
        final ZLViewWidget widget = Application.getViewWidget();
        if (widget != null) {
            widget.repaint();
        }
    }
}
