// Stand-in for the text engine's (FBReader) ActionCode, which is not published anywhere. Plain: the
// ids FBView runs through ZLApplication.runAction; the reader screen registers them with addAction.
package org.geometerplus.fbreader.fbreader;

public interface ActionCode {
    /** A tap in the middle third of the page. */
    String SHOW_MENU = "menu";
    /** A forward turn on the chapter's last page. */
    String NEXT_CHAPTER = "nextChapter";
    /** A backward turn on the chapter's first page. */
    String PREVIOUS_CHAPTER = "previousChapter";
}
