// Stand-in for the text engine's (FBReader) BookReader, which is not published anywhere. Plain: keeps
// each paragraph the project's chapter readers push as plain text in the model's current text model;
// kinds and titles are not styled.
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookReader {
    public final BookModel Model;
    private ZLTextModel myCurrentTextModel;
    private StringBuilder myParagraph;

    public BookReader(BookModel model) {
        Model = model;
    }

    /** Paragraphs from now on go to the model's current text model. */
    public final void setMainTextModel() {
        myCurrentTextModel = Model.getTextModel();
    }

    /** Text kinds give styles, which this stand-in does not draw. */
    public final void pushKind(byte kind) {
    }

    public final void popKind() {
    }

    /** Titles make no table of contents in this stand-in; their paragraphs are kept as text. */
    public final void enterTitle() {
    }

    public final void exitTitle() {
    }

    public final void beginParagraph() {
        myParagraph = new StringBuilder();
    }

    public final void endParagraph() {
        if (myParagraph != null && myCurrentTextModel != null) {
            myCurrentTextModel.addParagraph(myParagraph.toString());
        }
        myParagraph = null;
    }

    public final void addData(char[] data) {
        if (myParagraph != null && data != null) {
            myParagraph.append(data);
        }
    }

    /** A fixed space of length space characters. */
    public final void addFixedHSpace(short length) {
        if (myParagraph != null) {
            for (int i = 0; i < length; i++) {
                myParagraph.append(' ');
            }
        }
    }
}
