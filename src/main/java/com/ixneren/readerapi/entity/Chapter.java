/*
 * Describes one chapter of a book and holds static helpers that build its file paths under the
 * ReaderConfig directories, check whether it was downloaded, and write its text to disk. Identity
 * rests on the chapter id alone, because equals and hashCode both use the i field. getId/getI and
 * getName/getN are two accessor pairs over the same two fields.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

public class Chapter implements Serializable {

	private static final long serialVersionUID = 1L;
	private String i = "";//章节id
	private String n = "第一章:天下";//章节名
	private String chapterindex;
	private String volumeId = "";//卷Id
	private String desc = "";
	private String bookId;

	public String getId() {
		return i;
	}

	public void setId(String id) {
		this.i = id;
	}

	public String getName() {
		return n;
	}

	public void setName(String name) {
		this.n = name;
	}

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getChapterindex() {
		return chapterindex;
	}

	public void setChapterindex(String chapterindex) {
		this.chapterindex = chapterindex;
	}

	public static String getSaveFilePlainTextPath(String bookId, String chapterId) {
		return ReaderConfig.BOOK_DIR + "/" + bookId + "/" + chapterId;
	}

	public static String getLocalTxtChapterFilePath(String bookId, String chapterId) {
		return ReaderConfig.LOCAL_BOOK_DIR + "/" + bookId + "/" + chapterId;
	}

	/**
	 * Example: book b, volume v and chapter c give BOOK_DIR/b/v/c.k1.
	 */
	public static String getSaveFilePathV2(String bookId, String volumeId, String chapterId) {
		return ReaderConfig.BOOK_DIR + "/" + bookId + "/" + volumeId + "/" + chapterId + ".k1";
	}

	/**
	 * Counts a chapter as downloaded if its plain-text file exists; otherwise it asks GlobalApp
	 * whether it tracks that book and chapter id.
	 */
	public static boolean hasDownload(String bookId, String chapterId) {
		if (FileUtils.fileExists(getSaveFilePlainTextPath(bookId, chapterId))) {
			return true;
		}
		return GlobalApp.getInstance().containsItem(bookId, chapterId);
	}

	/**
	 * Synchronized on the class, so concurrent saves do not interleave. Returns false for a null
	 * chapter or null contents; otherwise it returns true only if FileUtils returned a file that
	 * exists. The text is written to the same path that hasDownload checks.
	 */
	public synchronized static boolean saveChapterContent(ChapterContentV220 chapter) {
		boolean result = false;
		if (chapter != null) {
			String filePlainPath = Chapter.getSaveFilePlainTextPath(chapter.getBookId(), chapter.getChapterId());
			if (chapter.getContents() == null) {
				result = false;
			} else {
				File file = FileUtils.writeFile(filePlainPath, chapter.getContents());
				result = file != null && file.exists();

			}

		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o != null && o instanceof Chapter) {
			Chapter chapterTemp = (Chapter) o;
			// A null id in the other chapter makes the two unequal, even when this chapter's id is
			// also null.
			if (chapterTemp.i != null) {
				return chapterTemp.i.equals(this.i);
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return i == null ? 0 : i.hashCode();
	}

	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookId() {
		return bookId;
	}

	@Override
	public String toString() {
		return "Chapter [id=" + i + ", name=" + n + ", chapterindex=" + chapterindex + ", volumeId="
				+ volumeId + ", desc=" + desc + ", bookId=" + bookId + "]";
	}
	
}
