/*
 * Loads a book into an FBReader BookModel one chapter at a time. The chapter list comes from
 * VolumeListCache, flattened across volumes. Content comes from the ChapterReadingPreloader cache,
 * and otherwise from files under ReaderConfig.BOOK_DIR that ContentService downloads.
 * setChapterContent detaches and resets the app's view and model, then setContent writes a title
 * paragraph and one paragraph per text line through BookReader. doReadChapter shows cached content
 * at once; otherwise it downloads the chapter under a loading message, shows it, and queues up to
 * three following undownloaded chapters for preloading.
 */
package org.geometerplus.fbreader.formats.m17k;

import android.text.TextUtils;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.BookReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.formats.txt.ChapterReader;
import org.json.JSONException;

public class MTxtNovelReader extends BasicChapterReader {
    /**
     * Built from the model in setMyBookModel and cleared by delete(); while it is null, setContent
     * returns false.
     */
    private BookReader myReader;
    private BookModel myBookModel;
    private String myBookId, myBookName;

    /**
     * Maximum number of following chapters considered for preloading after a chapter is loaded
     * through a download.
     */
    private static final int PRE_DOWN_CHAPTER = 3;

    @Override
    public String getBookId() {
        return myBookId;
    }

    public String getBookName() {
        return myBookName;
    }

    private List<Volume> getVolumes() {
        return VolumeListCache.getInstance().getChapterList(myBookId);
    }

    /**
     * Builds a new list on each call, in volume order and then chapter order. It also stamps each
     * Chapter with the book id and its volume id. It returns an empty list when the cache has no
     * volumes.
     */
    public List<Chapter> getChapters() {
        List<Chapter> chapters = new ArrayList<>();
        List<Volume> volumes = getVolumes();
        if(volumes == null || volumes.isEmpty()) {
            return chapters;
        }

        for (Volume volume : volumes) {
            for (Chapter chapter : volume.getChapters()) {
                chapter.setBookId(myBookId);
                chapter.setVolumeId(volume.getVolumeId());
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    @Override
    public BookModel getMyBookModel() {
        return myBookModel;
    }

    @Override
    public void setMyBookModel(BookModel model) {
        // A new BookReader is made for every model set, so it always writes into the current
        // model.
        myBookModel = model; myReader = new BookReader(model);
    }

    @Override
    public synchronized boolean setContent(String tocEntryName, char[][] sourceText) {
        // A null text is replaced with FBView.emptyContents, so the title paragraph is still
        // written.
        if(myReader == null) return false;
        if(sourceText == null) {
            sourceText = FBView.emptyContents;
        }

        // The title goes in as a kind-1 paragraph between enterTitle and exitTitle, and the body
        // lines follow under kind 0. Each pushKind is matched by a popKind. tocEntryName must be
        // non-null because toCharArray is called on it.
        myReader.setMainTextModel();
        myReader.pushKind((byte) 1);
        myReader.enterTitle();
        myReader.beginParagraph();
        myReader.addData(tocEntryName.toCharArray());
        myReader.endParagraph();
        myReader.popKind();
        myReader.exitTitle();

        myReader.pushKind((byte) 0);
        formatAndSetChapterCotentData(sourceText);
        myReader.popKind();
        return true;
    }

    /**
     * Each row of sourceText becomes its own paragraph, led by a fixed horizontal space of 8;
     * three rows give three paragraphs.
     */
    private void formatAndSetChapterCotentData(char[][] sourceText) {
        if (sourceText != null) {
            for (int i = 0, numOfLine = sourceText.length; i < numOfLine; i++) {
                myReader.beginParagraph();
                myReader.addFixedHSpace((short)8);
                myReader.addData(sourceText[i]);
                myReader.endParagraph();
            }
        }

        System.gc();
        System.gc();
    }

    public MTxtNovelReader(String bookId, String bookName, BookModel model) {
        this.myBookId = bookId;
        this.myBookName = bookName;
        // The model is set first so myReader exists. An ErrorMsgException from prepareBook is only
        // printed, so the constructor never throws it. mChapters starts empty, which makes the
        // first loadChapterById fill it.
        setMyBookModel(model);
        mContentService = new ContentService(GlobalApp.getInstance());
        try {
            mContentService.prepareBook(bookId, new ArrayList<Chapter>());
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
        mChapters = new ArrayList<Chapter>();
    }

    /**
     * Fills mChapters lazily under the instance lock and then defers to gotoChapterById.
     * readChapter treats a null result as "not found".
     */
    private Chapter loadChapterById(String chapterId) {
        synchronized (this) {
            if(mChapters == null || mChapters.isEmpty()) {
                mChapters = getChapters();
            }
            return gotoChapterById(chapterId);
        }
    }

    private ContentService mContentService = null;

    @Override
    public boolean readChapter(String chapterId) throws ErrorMsgException {
        Chapter chapter = loadChapterById(chapterId);

        LogUtils.log(this, ">>>>>>>>>>>readChapter is " + chapter);
        if(chapter == null) {
            return false;
        }
        FBReaderApp app = (FBReaderApp)FBReaderApp.Instance();
        if (Chapter.hasDownload(getBookId(), chapter.getId())) {
            setChapterContent(chapter.getName(), getChapterContent(chapter));
        } else {
            doReadChapter((FBReaderApp)FBReaderApp.Instance(), this, chapter, new ReadActivity.RepaintListener() {
                @Override
                public void repaint() {
                    app.getViewWidget().repaint();
                }
            });
        }
        return true;
    }

    @Override
    public void destory() {

    }

    @Override
    public char[][] loadChapterContent(Chapter chapter) throws ErrorMsgException {
        if (chapter == null) {
            return null;
        }
        if (!Chapter.hasDownload(getBookId(), chapter.getId())) {
            try {
                ContentService cService
                    = new ContentService(FBReaderApp.Instance().getAppContext());
                cService.downloadChapter(chapter.getBookId(), chapter.getId());
            } catch (UnknownHostException e) {
                throw new ErrorMsgException("下载章节内容出错");
            } catch (IOException e) {
                throw new ErrorMsgException("下载章节内容出错");
            } catch (JSONException e) {
                throw new ErrorMsgException("下载章节内容出错");
            }
        }
        // Downloaded chapters are where Chapter.hasDownload looks for them, under BOOK_DIR.
        String content = ChapterReader.readContent(ReaderConfig.BOOK_DIR, chapter.getBookId(), chapter.getId());
        // Empty or missing file text is not cached, which leaves the cache lookup below returning
        // whatever was there before.
        if (!TextUtils.isEmpty(content)) {
            ChapterReadingPreloader.Instance().putChapterContentToCache(chapter.getId(), content);
        }
        char[][] contents = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());
        System.gc();
        return contents;
    }

    @Override
    protected void doReadChapter4NetError(FBReaderApp fbReaderApp, Chapter chapter) {
        BookModel model = fbReaderApp.Model;
        if (model.Book != null) {
            ((IChapterReadBook) model.Book).getReader().gotoChapterById(chapter.getId());
        }
    }

    @Override
    public synchronized char[][] getChapterContent(Chapter chapter) throws ErrorMsgException {
        if(chapter == null) {
            return null;
        }

        char[][] content = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());
        if(content == null) {
            content = loadChapterContent(chapter);
        }
        return content;
    }

    @Override
    public void setChapterContent(String chapterName, char[][] contents) {
        // The view is detached and its caches cleared before the model is reset and refilled. It
        // is then reattached to the rebuilt text model. When app.Model is null, only the detach
        // and cache clearing happen.
        FBReaderApp app = (FBReaderApp)FBReaderApp.Instance();
        app.BookTextView.setModel(null);
        app.clearTextCaches();
        if(app.Model != null) {
            app.Model.reset();
        }
        setContent(chapterName, contents);
        if (app.Model != null) {
            app.BookTextView.setModel(app.Model.getTextModel());
        }
    }

    /**
     * Linear scan over a freshly built list. It returns -1 for a null or unknown id; for ids a, b,
     * c, the id "c" gives 2.
     */
    public synchronized int getChapterIdxByChapterId(String chapterId) {
        if(chapterId == null) {
            return -1;
        }

        int idx = 0;
        for(Chapter chapter : getChapters()) {
            if(chapter.getId().equals(chapterId)) {
                return idx;
            }
            idx++;
        }

        return -1;
    }

    @Override
    public int getChapterCount() {
        // Rebuilds the whole flattened list just to count it.
        return getChapters().size();
    }

    /**
     * 跳转至指定章节
     * @param chapter
     */
    public void gotoChapter(Chapter chapter) {
        gotoChapter(chapter, null);
    }

    @Override
    public void gotoChapter(Chapter chapter, ReadActivity.RepaintListener repaintListener) {
        // A null chapter is ignored. Any other chapter goes through doReadChapter whether or not
        // it is downloaded.
        if(chapter == null) {
            return;
        }
        doReadChapter((FBReaderApp)FBReaderApp.Instance(), this, chapter, repaintListener);
    }

    @Override
    public void delete() {
        myReader = null;
    }



    private void doReadChapter(final FBReaderApp app,
                                final MTxtNovelReader reader, final Chapter chapter, final ReadActivity.RepaintListener repaintListener) {
        // 章节是否被下载;下载后是否已经预读取
        char[][] contents = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());
        // Cached path, done on the calling thread: both cursors move to paragraph start and the
        // view jumps to the start cursor. The listener runs on the UI thread.
        if (contents != null) {
            reader.gotoChapterById(chapter.getId());
            reader.setChapterContent(chapter.getName(), contents);

            app.BookTextView.getStartCursor().moveToParagraphStart();
            app.BookTextView.getEndCursor().moveToParagraphStart();
            app.BookTextView.gotoPosition(app.BookTextView.getStartCursor());
            app.getViewWidget().repaint();;
            if(null != repaintListener) {
                app.getAppContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        repaintListener.repaint();
                    }
                });
            }
        } else {
            // With no activity, or one that is finishing, nothing is loaded or shown.
            if (app.getAppContext() == null || app.getAppContext().isFinishing()) {
                return;
            }
            // The first Runnable loads the chapter under the "loadingBook" message. An
            // ErrorMsgException is shown as a toast; other throwables are only printed. The second
            // Runnable then reads the cache.
            UIUtil.runWithMessage(app.getAppContext(), "loadingBook",
                new RunnableWidthUIMessage(app.getAppContext()) {
                    @Override
                    public void run() {
                        try {
                            reader.loadChapterContent(chapter);
                        } catch (ErrorMsgException e) {
                            e.printStackTrace();
                            showToastMessageOnUiThread(e.getLocalizedMessage());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        char[][] contents = ChapterReadingPreloader.Instance().getChapterContentByChapterId(chapter.getId());
                        // If the load failed, nothing is cached and the chapter is not shown, but
                        // the preloading below still runs.
                        if (contents != null) {
                            reader.gotoChapterById(chapter.getId());
                            reader.setChapterContent(chapter.getName(), contents);

                            app.BookTextView.getStartCursor().moveToParagraphStart();
                            app.BookTextView.getEndCursor().moveToParagraphStart();
                            app.BookTextView.gotoPosition(app.BookTextView.getStartCursor());
                            app.getViewWidget().repaint();;
                            if(null != repaintListener) {
                                app.getAppContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        repaintListener.repaint();
                                    }
                                });
                            }
                        }

                        if (reader instanceof MTxtNovelReader) {
                            Chapter curChapter = reader.getReadingChapter();
                            List<Chapter> needDownloadChapters = new ArrayList<Chapter>();
                            List<Chapter> allChapters = reader.getChapters();
                            if (allChapters == null || allChapters.isEmpty()) {
                                return;
                            }
                            // indexOf gives -1 when the current chapter is missing, which makes
                            // preLoadIndex 0 and skips preloading. The loop stops after the last
                            // chapter. With 10 chapters and the current one at index 4, it visits
                            // 5, 6 and 7. With the current one at 7, it visits 8 and 9.
                            int preLoadIndex = allChapters.indexOf(curChapter) + 1;
                            if (preLoadIndex > 0) {
                                // i counts only non-null chapters, while preLoadIndex moves on
                                // every step. Downloaded chapters use up the budget of three but
                                // are not queued. Example: if the next three are b (downloaded), c
                                // and d, the list is c, d.
                                for (int i = 0; i < PRE_DOWN_CHAPTER && (preLoadIndex < allChapters.size()); preLoadIndex++) {
                                    Chapter preLoadChapter = allChapters.get(preLoadIndex);
                                    if (preLoadChapter != null) {
                                        if (!Chapter.hasDownload(preLoadChapter.getBookId(), preLoadChapter.getId())) {
                                            needDownloadChapters.add(preLoadChapter);  // 需要下载的章节列表
                                        }
                                        i++;
                                    }
                                }
                                // Called even when the list is empty, that is, when every chapter
                                // looked at is already downloaded.
                                ChapterReadingPreloader.Instance().loadChapter(needDownloadChapters);   // 只预加载没有下载的章节
                            }
                        }
                    }
                }, false);
        }
    }
}
