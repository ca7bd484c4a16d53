package org.geometerplus.fbreader.formats.txt;

import com.ixneren.reader.ui.view.CacheUtils;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.library.MTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.filesystem.ZLTxtFile;
import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

/**
 * The local TXT book (ZLTxtFile). The first open splits the file into chapter files and dir.ski
 * under LOCAL_BOOK_DIR/<path.hashCode()>, which MTxtReader then reads chapter by chapter.
 */
public class MTxtPlugin extends JavaFormatPlugin {

    public MTxtPlugin() {
        super(ZLTxtFile.ExtentionName);
    }

    @Override
    public String readAnnotation(ZLFile file) {
        return null;
    }

    @Override
    public ZLImage readCover(ZLFile file) {
        return null;
    }

    @Override
    public boolean readMetaInfo(ReadBook book) {
        book.setTitle(((ZLTxtFile) book.File).getBookName());
        return true;
    }

    @Override
    public boolean readModel(BookModel model) throws ErrorMsgException {
        ZLTxtFile txtFile = (ZLTxtFile) model.Book.File;
        String path = txtFile.getBookId();
        if (!FileUtils.fileExists(ReaderConfig.LOCAL_BOOK_DIR + "/" + path.hashCode() + "/dir.ski")) {
            split(path, txtFile.getBookName());
        }
        MTxtReader reader = new MTxtReader(path, txtFile.getBookName(), model);
        ((MTxtBook) model.Book).setReader(reader);

        // As for an online book: a bookmark, else the stored position, else the chapter asked for.
        String chapterIdToLoad = null;
        ZLTextPosition storedPosition = null;
        if (txtFile.isUsingStoredPosition()) {
            storedPosition = txtFile.getBookMark() != null ? txtFile.getBookMark() : model.Book.getStoredPosition();
            if (storedPosition != null) {
                chapterIdToLoad = storedPosition.getTag();
            }
        } else {
            chapterIdToLoad = txtFile.getChapterId();
        }
        reader.readChapter(chapterIdToLoad);
        if (!txtFile.isUsingStoredPosition()) {
            model.Book.storePosition(((FBReaderApp) FBReaderApp.Instance()).BookTextView.getStartCursor());
        } else {
            model.Book.storePosition(storedPosition);
        }
        return true;
    }

    /**
     * Splits the TXT at path into chapters: its charset is detected, each title found starts a
     * chapter, text before the first title (or a text without titles) is a chapter named bookName.
     * An unreadable file gives no chapters.
     */
    static void split(String path, String bookName) {
        String encoding = CacheUtils.normalizeCharset(CacheUtils.detectCharset(path));
        String text = FileUtils.readString(path, encoding);
        if (text == null) {
            return;
        }
        ChapterParser parser = new ChapterParser(path.hashCode());
        String name = bookName;
        int start = 0;
        List<String> titles = CacheUtils.findChapterTitles(path, encoding);
        for (String title : titles) {
            int comma = title.lastIndexOf(',');
            int offset = Integer.parseInt(title.substring(comma + 1));
            if (offset > start && text.substring(start, offset).trim().length() > 0) {
                parser.addChapter(name, text.substring(start, offset));
            }
            name = title.substring(0, comma);
            start = offset;
        }
        parser.addChapter(name, text.substring(start));
        parser.saveDir();
        LogUtils.log("MTxtPlugin", path + " (" + encoding + "): " + parser.getChapterCount() + " chapters");
    }
}
