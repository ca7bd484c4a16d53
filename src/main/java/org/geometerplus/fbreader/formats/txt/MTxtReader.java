/*
 * Reads a local TXT book that ChapterParser has already split into chapter files. The constructor
 * loads the chapter list from dir.ski, using the hash of the book path as the folder id.
 * readChapter looks up a chapter and passes its name and content to the base class.
 * loadChapterContent reads the chapter file through ChapterReader, puts the text into the shared
 * ChapterReadingPreloader cache and returns that cache's char arrays. gotoChapter hands off to the
 * base doReadChapter, while network-error handling and teardown do nothing.
 */
package org.geometerplus.fbreader.formats.txt;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.m17k.ChapterReadingPreloader;

public class MTxtReader extends BasicChapterReader {

    private String myBookFullPath;
    private String myBookName;

    MTxtReader(String bookFullPath, String bookName, BookModel mModel) {
        mChapters = new ArrayList<Chapter>();
        this.myBookFullPath = bookFullPath;
        this.myBookName = bookName;
        setMyBookModel(mModel);

        // Must match the id the splitting parser used: the full path's hash, so the folder is
        // LOCAL_BOOK_DIR/<hash>.
        ChapterParser parser = new ChapterParser(bookFullPath.hashCode());
        mChapters.addAll(parser.loadDir());
        for (Chapter chapter : mChapters)
            LogUtils.debug("MtxtReader...", ">>>>>>>>>" + chapter.toString());
    }

    @Override
    public String getBookId() {
        // The full path, not the hash; loaded chapters carry the hash string as their book id.
        return myBookFullPath;
    }

    public String getBookName() {
        return myBookName;
    }

    @Override
    public boolean readChapter(String chapterId) throws ErrorMsgException {
        // Null when the id is not among the loaded chapters; then nothing is set and false is
        // returned.
        Chapter chapter = gotoChapterById(chapterId);
        if (chapter == null) {
            return false;
        }

        setChapterContent(chapter.getName(), getChapterContent(chapter));
        return true;
    }

    @Override
    public char[][] loadChapterContent(Chapter mChapter) throws ErrorMsgException {
        if (mChapter == null) {
            return null;
        }

        String bookId = mChapter.getBookId();
        String chapterId = mChapter.getId();
        // Same path ChapterReader builds from the chapter's book id and id.
        String localChapterFilePath = ReaderConfig.LOCAL_BOOK_DIR + "/" + bookId + "/" + chapterId;
        if (FileUtils.fileExists(localChapterFilePath)) {
            String localContent = ChapterReader.readContent(mChapter);
            // When the file is missing, the cache is not refreshed and whatever it holds for this
            // id is returned.
            ChapterReadingPreloader.Instance().putChapterContentToCache(chapterId, localContent, true);
        }
        char[][] notes = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapterId);
        System.gc();
        return notes;
    }

    @Override
    public void gotoChapter(final Chapter mChapter, ReadActivity.RepaintListener repaintListener) {
        if (mChapter != null) {
            FBReaderApp mApp = (FBReaderApp) FBReaderApp.Instance();
            // A null chapter is ignored.
            doReadChapter(mApp, this, mChapter, repaintListener);
        }
    }

    @Override
    protected void doReadChapter4NetError(FBReaderApp mApp, Chapter mChapter) {

    }

    @Override
    public void destory() {

    }
}
