/*
 * Serializable record of one book's chapter download, converted to and from DownloadTask.
 * loadFromDownloadTask copies a DownloadTask's id, book, creation time, chapter list and counts,
 * and createDownloadTask builds a new DownloadTask from the record. save and delete manage a
 * marker file named bookId_id in the hidden book directory, so both need bookId and id set first.
 */
package com.ixneren.readerapi.content;

import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ChapterDownloadTask implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String bookId;
	private String bookName;
	private Long createTime;
	private Integer totalNeedChapterCount;

	private Integer forceDownloadChapterCount;

	/**
	 * Final and exposed as-is by getDownloadChapters, so callers change it in place and load
	 * refills it rather than replacing it.
	 */
	private final List<Chapter> downloadChapters = new LinkedList<Chapter>();

	public ChapterDownloadTask() {
	}

	public ChapterDownloadTask(Long id, String bookId, String bookName, Long createTime, Integer totalNeedChapterCount,
			Integer forceDownloadChapterCount) {
		this.id = id;
		this.bookId = bookId;
		this.bookName = bookName;
		this.createTime = createTime;
		this.totalNeedChapterCount = totalNeedChapterCount;
		this.forceDownloadChapterCount = forceDownloadChapterCount;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Integer getTotalNeedChapterCount() {
		return totalNeedChapterCount;
	}

	public void setTotalNeedChapterCount(Integer totalNeedChapterCount) {
		this.totalNeedChapterCount = totalNeedChapterCount;
	}

	public Integer getForceDownloadChapterCount() {
		return forceDownloadChapterCount;
	}

	public void setForceDownloadChapterCount(Integer forceDownloadChapterCount) {
		this.forceDownloadChapterCount = forceDownloadChapterCount;
	}

	public List<Chapter> getDownloadChapters() {
		return downloadChapters;
	}

	/**
	 * Returns null for a null task rather than an empty record.
	 */
	public static ChapterDownloadTask loadFromDownloadTask(DownloadTask task) {
		ChapterDownloadTask cTask = null;
		if (task != null) {
			cTask = new ChapterDownloadTask();
			cTask.load(task);
		}
		return cTask;
	}

	public boolean load() {
		return true;
	}

	private void load(DownloadTask task) {
		id = task.id;
		createTime = task.createTime;
		bookId = task.bookId;
		bookName = task.bookName;
		downloadChapters.clear();
		// Clearing first keeps a repeated load from duplicating chapters.
		downloadChapters.addAll(task.needDownloadChapters);
		forceDownloadChapterCount = task.forceDownloadChapterCount;
		totalNeedChapterCount = task.getTotalNeedChapterCount();
	}

	public boolean save() {
		File file = null;
		try {
			// 在隐藏目录中创建任务文件
			file = FileUtils.writeFile(ReaderConfig.HIDDEN_FREE_BOOK_DIR, bookId + "_" + id, (byte[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (file == null || !file.exists()) {
			return false;
		}
		return true;
	}

	public boolean delete() {
		File file = null;
		file = new File(ReaderConfig.HIDDEN_FREE_BOOK_DIR, bookId + "_" + id);
		// A missing file is not an error: the method returns true in every case, whatever delete
		// reports.
		if (file.isFile() && file.exists()) {
			file.delete();
		}
		return true;
	}

	private DownloadTask createTask() {
		// createTime and forceDownloadChapterCount are not passed to the new DownloadTask, and the
		// last argument is always false.
		DownloadTask task = new DownloadTask(id, bookId, bookName, downloadChapters, totalNeedChapterCount, false);
		return task;
	}

	public static DownloadTask createDownloadTask(ChapterDownloadTask task) {
		return task != null ? task.createTask() : null;
	}
}
