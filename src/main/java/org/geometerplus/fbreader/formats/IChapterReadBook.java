package org.geometerplus.fbreader.formats;

/**
 * A book read one chapter at a time: the reader that holds its chapter list and the chapter being
 * read.
 */
public interface IChapterReadBook {
    BasicChapterReader getReader();
}
