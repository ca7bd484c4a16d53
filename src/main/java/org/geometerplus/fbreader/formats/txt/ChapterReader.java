package org.geometerplus.fbreader.formats.txt;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.content.ContentCrypto;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;

import java.io.File;

public final class ChapterReader {
    /**
     * Returns an empty string when either id is null, the file is missing or empty, or decoding
     * fails. Otherwise the file is read as UTF-8 and passed through ContentCrypto.decode.
     */
    public static String readContent(String bookId, String chapterId) {

        String resultContent = "";
        if (null != bookId && null != chapterId) {
            String localChapterFilePath = ReaderConfig.LOCAL_BOOK_DIR + "/" + bookId + "/" + chapterId;
            File localContentFile = new File(localChapterFilePath);
            if (localContentFile.isFile() && localContentFile.exists()) {
                ContentService mLocalBookService = new ContentService(GlobalApp.getInstance());
                byte[] localBytes = mLocalBookService.readBytes(localContentFile);
                if (null != localBytes && localBytes.length > 0) {
                    try {
                        String localContent = new String(localBytes, "utf-8");
                        resultContent = ContentCrypto.decode(localContent);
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
