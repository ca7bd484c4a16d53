package org.geometerplus.fbreader.formats.txt;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.codec.Base64Codec;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;

import java.io.File;

public final class ChapterReader {
    /**
     * A local TXT book's chapter, under LOCAL_BOOK_DIR.
     */
    public static String readContent(String bookId, String chapterId) {
        return readContent(ReaderConfig.LOCAL_BOOK_DIR, bookId, chapterId);
    }

    /**
     * Reads dir/bookId/chapterId: LOCAL_BOOK_DIR for a TXT book, BOOK_DIR for an online book's
     * downloaded chapter. Returns an empty string when either id is null, the file is missing or
     * empty, or decoding fails. Otherwise the file is read as UTF-8 and decoded by
     * Base64Codec.decode into the UTF-8 text it carries.
     */
    public static String readContent(String dir, String bookId, String chapterId) {

        String resultContent = "";
        if (null != bookId && null != chapterId) {
            String localChapterFilePath = dir + "/" + bookId + "/" + chapterId;
            File localContentFile = new File(localChapterFilePath);
            if (localContentFile.isFile() && localContentFile.exists()) {
                ContentService mLocalBookService = new ContentService(GlobalApp.getInstance());
                byte[] localBytes = mLocalBookService.readBytes(localContentFile);
                if (null != localBytes && localBytes.length > 0) {
                    try {
                        String localContent = new String(localBytes, "utf-8");
                        resultContent = new String(Base64Codec.decode(localContent).getBytes("ISO-8859-1"), "utf-8");
                    } catch (Exception ex) {
                        // unreadable chapter file: drop it
                        localContentFile.delete();
                        // With the file deleted, later reads of this chapter return an empty
                        // string straight away.
                        return resultContent;
                    }
                }
            }
        }
        return resultContent;
    }

    public static String readContent(Chapter chapter) {
        return  readContent(chapter.getBookId(), chapter.getId());
    }
}
