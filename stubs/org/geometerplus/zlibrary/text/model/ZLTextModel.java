// Stand-in for the text engine's (FBReader) ZLTextModel, which is not published anywhere. Plain:
// the paragraphs of one chapter as the BookReader pushed them, as plain strings.
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

public final class ZLTextModel {
    private final List<String> myParagraphs = new ArrayList<String>();

    public synchronized int getParagraphsNumber() {
        return myParagraphs.size();
    }

    public synchronized String getParagraphText(int index) {
        return myParagraphs.get(index);
    }

    public synchronized void addParagraph(String text) {
        myParagraphs.add(text);
    }
}
