/*
 * Collects a local TXT book's chapters one at a time, writing each chapter's text to its own file
 * and keeping an in-memory list of chapter entries numbered by arrival order. saveDir writes that
 * list as JSON to dir.ski in the book's folder, and loadDir reads it back into fresh Chapter
 * objects, so a later parser built with the same book id can restore the list without reparsing.
 * Callers add every chapter first and then call saveDir, since only the listed entries are
 * written.
 */
package org.geometerplus.fbreader.formats.txt;

import com.ixneren.readerapi.codec.Base64Codec;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterParser {
    /**
     * Entries in the order added; an entry's position is also its id and the id its content file
     * is saved under.
     */
    private List<Chapter> mChapters = new ArrayList<Chapter>();
    /**
     * Numeric id naming the book's folder; MTxtReader passes the hash of the book's full path.
     */
    private long mBookId;

    public ChapterParser(long bookId) {
        this.mBookId = bookId;
    }

    public void addChapter(String name, String content) {
        Chapter chapter = new Chapter();
        chapter.setBookId(mBookId+"");
        // All whitespace is stripped, so "Chapter 1 Start" becomes "Chapter1Start".
        chapter.setName(name.replaceAll("\\s+", ""));
        // The id is the list size before the add, so ids run 0, 1, 2 and the third chapter gets
        // "2"; its content is saved under that same id.
        chapter.setId(mChapters.size() + "");
        saveChapter(mChapters.size() + "", content);
        mChapters.add(chapter);
    }

    private boolean saveChapter(String chapterId, String content) {

        // Null content writes no file, yet addChapter still lists the chapter.
        if (content != null) {
            String chapterPath = Chapter.getLocalTxtChapterFilePath(mBookId + "", chapterId);
            try {
                // in the chapter files' format, which ChapterReader decodes: base64 of the UTF-8 text
                File file = FileUtils.writeFile(chapterPath, Base64Codec.encode(new String(content.getBytes("utf-8"), "ISO-8859-1")).getBytes("utf-8"));
                if (file != null && file.exists())
                    return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void saveDir() {
        // Gson serializes the wrapper, so the JSON top level holds the mChapters array that
        // loadDir reads.
        String json = new Gson().toJson(new LocalTxtDirectory(mChapters)).toString();

        try {
            FileUtils.writeFile(ReaderConfig.LOCAL_BOOK_DIR + "/" + mBookId + "/" + "dir.ski", json.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public int getChapterCount() {
        return mChapters.size();
    }

    public List<Chapter> loadDir() {
        List<Chapter> list = new ArrayList<Chapter>();
        try {
            String content = FileUtils.readString(ReaderConfig.LOCAL_BOOK_DIR + "/" + mBookId + "/" + "dir.ski", "utf-8");
            JSONObject object = new JSONObject(content);
            JSONArray array = object.getJSONArray("mChapters");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Chapter chapter = new Chapter();
                    JSONObject ckObj = array.getJSONObject(i);
                    chapter.setId(getString(ckObj, "i"));
                    // the chapter name may be stored under the short or the long key
                    if (ckObj.has("n"))
                        chapter.setName(getString(ckObj, "n"));
                    else if (ckObj.has("name"))
                        chapter.setName(getString(ckObj, "name"));
                    chapter.setBookId(mBookId+"");
                    list.add(chapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // no readable dir.ski: FileUtils.readString gave null
            e.printStackTrace();
        }
        // On a missing or malformed file this returns whatever chapters were parsed before the
        // failure, possibly none.
        return list;
    }
    private static String getString(JSONObject obj, String name) throws JSONException {
        // A key that is absent or JSON null gives an empty string instead of an exception.
        return !obj.isNull(name) ? obj.getString(name) : "";
    }

    /**
     * Wrapper whose field name fixes the JSON key; the no-argument constructor lets Gson build it.
     */
    public static class LocalTxtDirectory {
        List<Chapter> mChapters = new ArrayList<Chapter>();

        public LocalTxtDirectory() {

        }

        public LocalTxtDirectory(List<Chapter> list) {
            this.mChapters = list;
        }


    }
}
