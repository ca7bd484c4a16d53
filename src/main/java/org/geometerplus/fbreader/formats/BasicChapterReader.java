package org.geometerplus.fbreader.formats;

import android.text.TextUtils;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.NetErrorException;

import java.util.Iterator;
import java.util.List;

import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.BookReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.formats.m17k.ChapterReadingPreloader;
import org.geometerplus.fbreader.formats.m17k.RunnableWidthUIMessage;

/**
 * The Class BasicChapterReader.
 */
public abstract class BasicChapterReader {

	/** The m chapters. */
	protected List<Chapter> mChapters;

	/** The m reading chapter id. */
	protected int mReadingChapterId = Integer.MIN_VALUE + 1;

	/** The m pre reading chapter id. */
	protected String mPreReadingChapterId = null;

	/** The m book model. */
	protected BookModel mBookModel;

	/** The m book reader. */
	protected BookReader mBookReader;

	/**
	 * Checks for next chapter.
	 *
	 * @return true, if successful
	 */
	public boolean hasNextChapter() {

		// True only while the reading index lies in 0..size-2; the negative initial value and the
		// last chapter both give false.
		synchronized (mChapters) {
			boolean result = false;
			if (mReadingChapterId >= 0 && mReadingChapterId < mChapters.size() - 1) {
				result = true;
			}
			return result;
		}

	}

	/**
	 * Checks for next chapter.
	 * 
	 * @param curChapterId
	 *            the cur chapter id
	 * @return true, if successful
	 */
	public boolean hasNextChapter(String curChapterId) {

		synchronized (mChapters) {
			int index = Integer.MIN_VALUE;
			boolean result = false;
			// The index stays at Integer.MIN_VALUE when no chapter matches, so an unknown id
			// reports no next chapter.
			if (!mChapters.isEmpty() && !curChapterId.isEmpty()) {

				Iterator<Chapter> iterator = mChapters.iterator();
				int j = 0;
				while (iterator.hasNext()) {

					Chapter chapter = iterator.next();
					if (TextUtils.equals(curChapterId, chapter.getId())) {
						index = j;
						break;
					}
					j++;
				}

				if (index >= 0 && index < mChapters.size() - 1) {
					result = true;
				}

			}
			return result;
		}

	}

	/**
	 * Checks for previous chapter.
	 *
	 * @return true, if successful
	 */
	public boolean hasPreviousChapter() {

		synchronized (mChapters) {
			boolean result = false;
			// A positive reading index already ensures that index - 1 is a valid position.
			if (mReadingChapterId > 0 && mChapters.size() > 0) {
				result = true;
			}
			return result;
		}

	}

	/**
	 * Gets the next chapter.
	 *
	 * @return the next chapter
	 */
	public Chapter getNextChapter() {

		synchronized (mChapters) {
			Chapter result = null;
			// The nested call locks the same monitor again, which Java allows, so the bounds check
			// and the get see one consistent list.
			if (hasNextChapter()) {
				result = mChapters.get(mReadingChapterId + 1);
			}
			// The shared Chapter object is changed in place, so its book id is filled in once and
			// stays filled.
			if (result != null && TextUtils.isEmpty(result.getBookId())) {
				result.setBookId(getBookId());
			}
			return result;
		}

	}

	/**
	 * Gets the previous chapter.
	 *
	 * @return the previous chapter
	 */
	public Chapter getPreviousChapter() {

		synchronized (mChapters) {
			Chapter result = null;
			if (hasPreviousChapter()) {
				result = mChapters.get(mReadingChapterId - 1);
			}

			if (result != null && TextUtils.isEmpty(result.getBookId())) {
				result.setBookId(getBookId());
			}

			return result;
		}

	}

	/**
	 * Gets the first chapter.
	 *
	 * @return the first chapter
	 */
	public Chapter getFirstChapter() {

		synchronized (mChapters) {
			Chapter result = null;
			if (!mChapters.isEmpty()) {
				result = mChapters.get(0);
			}

			return result;
		}
	}

	/**
	 * Goto chapter by id.
	 *
	 * @param chapterId
	 *            the chapter id
	 * @return the chapter
	 */
	public Chapter gotoChapterById(String chapterId) {

		synchronized (mChapters) {
			Chapter result = null;

			// An empty id falls back to the first chapter. An id that is not found returns null
			// and leaves both the reading index and mPreReadingChapterId unchanged.
			if (!TextUtils.isEmpty(chapterId)) {

				Iterator<Chapter> iterator = mChapters.iterator();
				int i = 0;
				while (iterator.hasNext()) {

					Chapter chapter = iterator.next();
					if (TextUtils.equals(chapterId, chapter.getId())) {
						mReadingChapterId = i;
						result = chapter;
						break;
					}
					i++;
				}
			} else {

				if (!mChapters.isEmpty()) {
					result = mChapters.get(0);
					mReadingChapterId = 0;
				}
			}

			if (result != null && TextUtils.isEmpty(result.getBookId())) {
				result.setBookId(getBookId());
			}
			if (result != null) {
				mPreReadingChapterId = result.getId();
			}

			return result;

		}

	}

	/**
	 * Gets the chapter by id.
	 * 
	 * @param chapterId
	 *            the chapter id
	 * @return the chapter by id
	 */
	protected Chapter getChapterById(String chapterId) {

		synchronized (mChapters) {
			Chapter result = null;

			// Unlike gotoChapterById, this lookup never moves the reading position.
			if (!TextUtils.isEmpty(chapterId)) {

				Iterator<Chapter> iterator = mChapters.iterator();

				while (iterator.hasNext()) {

					Chapter chapter = iterator.next();
					if (chapter.getId().equals(chapterId)) {

						result = chapter;
						break;
					}

				}
			} else {
				if (!mChapters.isEmpty()) {
					result = mChapters.get(0);
				}
			}

			if (result != null && TextUtils.isEmpty(result.getBookId())) {
				result.setBookId(getBookId());
			}

			return result;
		}

	}

	/**
	 * Gets the reading chapter.
	 *
	 * @return the reading chapter
	 */
	public Chapter getReadingChapter() {
		synchronized (mChapters) {
			Chapter result = null;
			if (mChapters != null) {
				if (mReadingChapterId >= 0 && mReadingChapterId < mChapters.size()) {
					result = mChapters.get(mReadingChapterId);
				}
			}

			if (result != null && TextUtils.isEmpty(result.getBookId())) {
				result.setBookId(getBookId());
			}

			return result;
		}

	}

	/**
	 * Gets the chapter content.
	 *
	 * @param chapter
	 *            the chapter
	 * @return the chapter content
	 * @throws ErrorMsgException
	 *             the error msg exception
	 */
	synchronized protected char[][] getChapterContent(Chapter chapter) throws ErrorMsgException {

		char[][] content = null;

		if (chapter != null) {

			// Preloaded content is used first; the loader runs only when there is none.
			content = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());
			// 如果预读的内容为Null,则加载章节内容

			if (content == null) {
				content = loadChapterContent(chapter);
			}
		}
		return content;
	}

	/**
	 * Destory.
	 */
	public abstract void destory();

	/**
	 * Load chapter content.
	 *
	 * @param chapter
	 *            the chapter
	 * @return the char[][]
	 * @throws ErrorMsgException
	 *             the error msg exception
	 */
	public abstract char[][] loadChapterContent(Chapter chapter) throws ErrorMsgException;

	/**
	 * Gets the book id.
	 *
	 * @return the book id
	 */
	public abstract String getBookId();

	/**
	 * Read chapter.
	 * 
	 * @param chapterId
	 *            the chapter id
	 * @return true, if successful
	 * @throws ErrorMsgException
	 *             the error msg exception
	 */
	public abstract boolean readChapter(String chapterId) throws ErrorMsgException;

	/**
	 * Goto pre chapter.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void gotoPreChapter(ReadActivity.RepaintListener listener) {

		Chapter previousChapter = getPreviousChapter();
		gotoChapter(previousChapter, listener);

	}

	/**
	 * Goto next chapter.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void gotoNextChapter(ReadActivity.RepaintListener listener) {

		Chapter nextChapter = getNextChapter();
		gotoChapter(nextChapter, listener);

	}

	/**
	 * Goto chapter.
	 * 
	 * @param previousChapter
	 *            the previous chapter
	 * @param listener
	 *            the listener
	 */
	public abstract void gotoChapter(Chapter previousChapter, ReadActivity.RepaintListener listener);

	public void setChapterContent(String chapterName, char[][] result) {

		final FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();

		// The view is detached before the model is reset and refilled, and is reattached only
		// after setContent has run, so it never draws a half-built model.
		app.BookTextView.setModel(null);
		app.clearTextCaches();
		if (app.Model != null) {
			app.Model.reset();
		}
		setContent(chapterName, result);

		if (app.Model != null) {
			app.BookTextView.setModel(app.Model.getTextModel());
		}

	}

	/**
	 * Sets the content.
	 *
	 * @param chapterName
	 *            the chapter name
	 * @param result
	 *            the result
	 * @return true, if successful
	 */
	public synchronized boolean setContent(String chapterName, char[][] result) {

		boolean isSuccess = false;
		// After delete() clears the reader, this returns false and changes nothing.
		if (mBookReader != null) {
			final char[][] data;
			// Null content is shown as FBView.emptyContents rather than skipped, so the old
			// chapter text is replaced.
			if (result == null) {
				data = FBView.emptyContents;
			} else {
				data = result;
			}

			mBookReader.setMainTextModel();
			// 设置数据源
			mBookReader.pushKind((byte) 34);
			// 跳过标题
			mBookReader.popKind();
			// Every pushKind is matched by a popKind, so the kind stack is balanced when this
			// method returns.
			mBookReader.pushKind((byte) 0);

			formatAndSetChapterCotentData(data);

			mBookReader.popKind();

			isSuccess = true;
		}
		return isSuccess;
	}

	private void formatAndSetChapterCotentData(char[][] data) {
		if (data != null) {
			// Each row of the array becomes one paragraph, indented by a fixed horizontal space of
			// 8.
			for (char[] mychars : data) {
				mBookReader.beginParagraph();
				mBookReader.addFixedHSpace((short) 8);
				mBookReader.addData(mychars);
				mBookReader.endParagraph();
			}
		}
		System.gc();
		System.gc();
	}

	public int getChapterCount() {
		return mChapters.size();
	}

	/**
	 * Do read chapter4 net error.
	 * 
	 * @param app
	 *            the app
	 * @param chapter
	 *            the chapter
	 */
	protected abstract void doReadChapter4NetError(final FBReaderApp app, final Chapter chapter);

	/**
	 * Sets the my book model.
	 * 
	 * @param bookModel
	 */
	public void setMyBookModel(BookModel bookModel) {
		this.mBookModel = bookModel;
		// Setting a model always creates a new BookReader bound to it, so content is written into
		// the new model only.
		this.mBookReader = new BookReader(this.mBookModel);
	}

	/**
	 * Gets my book model.
	 * 
	 * @return my book model
	 */
	public BookModel getMyBookModel() {
		return mBookModel;
	}

	/**
	 * 删除相关数据边上引用
	 */
	public void delete() {
		mBookReader = null;
	}

	/**
	 * Gets the chapter by percent.
	 * 
	 * @param percent
	 *            the percent
	 * @return the chapter by percent
	 */
	public Chapter getChapterByPercent(int percent) {
		synchronized (mChapters) {
			Chapter result = null;

			// Percent is expected in 0..100 with at least one chapter. For example, 20 chapters at
			// 50 gives index 10 and chapter 9; 0 clamps to chapter 0; 100 gives chapter 19, the
			// last.
			int index = mChapters.size() * percent / 100;
			result = mChapters.get(index - 1 < 0 ? 0 : index - 1);

			if (result != null && TextUtils.isEmpty(result.getBookId())) {
				result.setBookId(getBookId());
			}
			return result;
		}
	}

	public int getReadPercent() {
		synchronized (mChapters) {
			int result = 0;
			int count = mChapters.size();
			// An empty list counts as fully read. Integer division is used, so reading index 4 of
			// 10 chapters gives 50.
			if (count <= 0) {
				result = 100;
			} else if (mReadingChapterId < 0) {
				result = 0;
			} else {
				result = ((mReadingChapterId + 1) * 100 / count);
			}
			return result;
		}
	}

	public float getReadPercentF() {
		synchronized (mChapters) {
			float result = 0;
			int count = mChapters.size();
			// Unlike the int version, zero or one chapter reports 0. For example, reading index 2
			// of 8 chapters gives 37.5.
			if (count <= 1 || mReadingChapterId < 0) {
				result = 0;
			} else {
				result = ((mReadingChapterId + 1) * 100f / count);
			}
			return result;
		}
	}

	protected void doReadChapter(final FBReaderApp app, final BasicChapterReader chapterReader, final Chapter chapter,
			final ReadActivity.RepaintListener listener) {
		char[][] chaptercontent = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());

		if (chaptercontent != null) {
			chapterReader.gotoChapterById(chapter.getId());
			chapterReader.setChapterContent(chapter.getName(), chaptercontent);

			app.getViewWidget().reset();
			app.BookTextView.getStartCursor().moveToParagraphStart();
			app.BookTextView.getEndCursor().moveToParagraphStart();
			app.BookTextView.gotoPosition(app.BookTextView.getStartCursor());

			app.getViewWidget().repaint();

			if (listener != null) {
				// The listener is always called on the UI thread, whichever thread reached this
				// point.
				app.getAppContext().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						listener.repaint();
					}
				});
			}
		} else {
			// No loading message is shown for an activity that is gone or finishing.
			if (app.getAppContext() == null || app.getAppContext().isFinishing()) {
				return;
			}
			UIUtil.runWithMessage(app.getAppContext(), "loadingBook", new RunnableWidthUIMessage(app.getAppContext()) {

				@Override
				public void run() {

					try {
						// The return value is not used. The post action looks the content up in
						// the preloader again, so the chapter appears only if loading left it
						// there.
						chapterReader.loadChapterContent(chapter);

					} catch (NetErrorException e) {
						doReadChapter4NetError(app, chapter);
						e.printStackTrace();
					} catch (ErrorMsgException e) {

						e.printStackTrace();
						this.showToastMessageOnUiThread(e.getLocalizedMessage());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}, new Runnable() {

				@Override
				public void run() {
					doReadChapterPostAction(app, chapterReader, chapter, listener);
				}
			}, false);
		}
	}

	final void doReadChapterPostAction(final FBReaderApp app, final BasicChapterReader chapterReader,
			final Chapter chapter, final ReadActivity.RepaintListener listener) {
		char[][] chaptercontent = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());

		// If the content is still missing, the current chapter and view are left as they were.
		if (chaptercontent != null) {
			chapterReader.gotoChapterById(chapter.getId());
			chapterReader.setChapterContent(chapter.getName(), chaptercontent);
			app.BookTextView.getStartCursor().moveToParagraphStart();
			app.BookTextView.getEndCursor().moveToParagraphStart();
			app.BookTextView.gotoPosition(app.BookTextView.getStartCursor());
			app.getViewWidget().repaint();

			if (listener != null) {
				app.getAppContext().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						listener.repaint();

					}
				});
			}
		}

	}

}
