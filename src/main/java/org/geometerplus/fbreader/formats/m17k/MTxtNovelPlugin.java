/*
 * Registers under the "17kTN" format key and builds a book model for a chapter-based text book by
 * handing the work to MTxtNovelReader. Metadata is only the title, taken from the file's book
 * name, and annotation and cover are both null. readModel creates the reader and attaches it to
 * the book, picks the chapter to open, and reads it. It then saves a read start time and stores a
 * reading position.
 */
package org.geometerplus.fbreader.formats.m17k;

import android.util.Log;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.LogUtils;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class MTxtNovelPlugin extends JavaFormatPlugin {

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
        // The book's file must be a ZL17KPlainTxtFile, or this cast throws ClassCastException.
        book.setTitle(((ZL17KPlainTxtFile) book.File).getBookName());
        return true;
    }

    @Override
    public boolean readModel(BookModel model) throws ErrorMsgException {
        MTxtNovelReader reader = null;
        ZL17KPlainTxtFile txt17KFile = (ZL17KPlainTxtFile) model.Book.File;
        String chapterIdToLoad = null;
        ZLTextPosition storedPosition = null;
        // The reader is attached to the M17kPlainTxtBook before any chapter is read, and the
        // auto-pay flag is set to true first.
        reader = new MTxtNovelReader(txt17KFile.getBookId(), txt17KFile.getBookName(), model);
        ((M17kPlainTxtBook)model.Book).setReader(reader);
        ((FBReaderApp) FBReaderApp.Instance()).IsAutoPayVIPChapter.setValue(true);
        // Chapter choice order: the file's bookmark first, then the book's stored position. The
        // chapter id is the position's tag. If neither exists, chapterIdToLoad stays null and
        // readChapter finds no chapter.
        if (txt17KFile.isUsingStoredPosition()) {
            Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): 1111 ");
            if (txt17KFile.getBookMark() != null) {
                storedPosition = txt17KFile.getBookMark();
                chapterIdToLoad = storedPosition.getTag();
            } else {
                Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): 3333 ");
                storedPosition = model.Book.getStoredPosition();
                if (storedPosition != null) {
                    chapterIdToLoad = storedPosition.getTag();
                }
            }
        } else {
            // Without a stored position, the file names the chapter directly.
            chapterIdToLoad = txt17KFile.getChapterId();
        }

        LogUtils.log(this, ">>>>>>>>>>>readModel is " + chapterIdToLoad);
        // readChapter returns false when the chapter is not found, but that result is ignored here
        // and readModel still returns true.
        reader.readChapter(chapterIdToLoad);
        LogUtils.log(this, ">>>>>>>>>>>>>>>>>>>>>>>开始记录时长 ======");
        // The start time is saved only after readChapter returns without throwing.
        new SystemSettingSharedPreferencesUtils(GlobalApp.getInstance()).saveReadStartTime(System.currentTimeMillis());

        Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): " + txt17KFile.isUsingStoredPosition());
        // In a fresh open, the position stored is the view's start cursor after loading. Otherwise
        // the chosen stored position is written back, which may be null if none was found.
        if (!txt17KFile.isUsingStoredPosition()) {
            FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();
            model.Book.storePosition(app.BookTextView.getStartCursor());
        } else {
            model.Book.storePosition(storedPosition);
        }
        return true;
    }

    public MTxtNovelPlugin() {
        super("17kTN");
    }

}
