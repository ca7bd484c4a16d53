/*
 * Popup that moves the reader by chapter or by paragraph position and can undo the last move. Each
 * time it opens, refreshReadingState(true) saves a bookmark and, for chapter books, the current
 * chapter as the undo target. Seek-bar releases and chapter jumps set undoPending; the undo button
 * then returns to the target, either by jumping to the bookmark directly or by reloading the saved
 * chapter first and letting UndoRestoreListener jump once it repaints. Night mode is handled by
 * showing mask views sized to the undo panel and the bottom bar.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.LogUtils;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.MTxtBook;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ReadJumpWindow extends ReadMenuBasePopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    FBReaderApp app;
    /**
     * Undo target saved when the window opens; UndoRestoreListener also reads it.
     */
    Bookmark savedBookmark;
    private ShelfBook book;

    private View undoLayout;
    private TextView progressText;
    private SeekBar seekBar;

    private Context hostContext;

    /**
     * True after a seek or chapter jump; the undo button acts only while it is set and always
     * clears it.
     */
    boolean undoPending = false;

    private View bottomMask, undoMask, extraView;

    private Chapter currentChapter;
    private TextView chapterTitle;

    private ReadSettingsSharedPreferencesUtils prefs = null;

    /**
     * Both listeners are created at field initialisation and passed to the chapter reader, which
     * calls them once the new chapter has been drawn.
     */
    private ReadActivity.RepaintListener chapterListener = new ChapterJumpListener(this);

    private ReadActivity.RepaintListener undoListener = new UndoRestoreListener(this);

    private ReadMenuListener callback;

    public ReadJumpWindow(Context context, ReadMenuListener callback) {
        super(context);
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {

        this.hostContext = context;
        app = (FBReaderApp) FBReaderApp.Instance();
        super.setContentView(LayoutInflater.from(context).inflate(R.layout.read_menu_jump2, null));
        prefs = new ReadSettingsSharedPreferencesUtils(hostContext);

        undoLayout = findViewInContent(R.id.undo_main_layout);
        ViewGroup.LayoutParams undoLayoutParams = undoLayout.getLayoutParams();
        if (undoLayoutParams == null) {
            undoLayoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        // Division happens before multiplication, e.g. a 1080 px screen gives 1080 / 5 * 4 = 864
        // px.
        undoLayoutParams.width = (GlobalApp.getInstance().getScreenWidth() / 5 * 4);
        undoLayout.setLayoutParams(undoLayoutParams);


        chapterTitle = ((TextView) findViewInContent(R.id.read_menu_jump_cate));
        progressText = ((TextView) findViewInContent(R.id.tv_mark));

        seekBar = ((SeekBar) findViewInContent(R.id.seekbar));
        seekBar.setOnSeekBarChangeListener(this);

        findViewInContent(R.id.btn_pre_chapter).setOnClickListener(this);
        findViewInContent(R.id.btn_next_chapter).setOnClickListener(this);
        findViewInContent(R.id.read_menu_jump_undo).setOnClickListener(this);

        undoMask = findViewInContent(R.id.undo_main_mask);

        // the mask covers the undo panel, so it takes the panel's measured size
        undoLayout.measure(0, 0);
        FrameLayout.LayoutParams mask_undoParams = (FrameLayout.LayoutParams) undoMask.getLayoutParams();
        if (mask_undoParams == null)
            mask_undoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mask_undoParams.width = (GlobalApp.getInstance().getScreenWidth() / 5 * 4);
        mask_undoParams.height = undoLayout.getMeasuredHeight();
        undoMask.setLayoutParams(mask_undoParams);
        // Called only after undoMask has been found, since it changes that view's visibility.
        updateUndoVisibility();
        View bottomLayout = findViewInContent(R.id.read_menu_jump_bottom_layout);
        bottomLayout.measure(0, 0);
        bottomMask = findViewInContent(R.id.read_menu_jump_bottom_mask);
        FrameLayout.LayoutParams bottomMaskLayoutParams = (FrameLayout.LayoutParams) bottomMask.getLayoutParams();
        if (bottomMaskLayoutParams == null)
            bottomMaskLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomMaskLayoutParams.height = bottomLayout.getMeasuredHeight();
        bottomMask.setLayoutParams(bottomMaskLayoutParams);

        // The bottom mask shows in night mode. updateUndoVisibility reads the same
        // preference for the undo mask.
        if (!prefs.isDayMode()) {
            bottomMask.setVisibility(View.VISIBLE);
        } else {
            bottomMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre_chapter:
                gotoChapter(false);
                break;
            case R.id.btn_next_chapter:
                gotoChapter(true);
                break;
            case R.id.read_menu_jump_undo:
                // An undo click with nothing pending does nothing but clear the flag.
                if (undoPending) {
                    sendLog("2004", "4-77", "");
                    // A remembered chapter means the book was read by chapter when the window
                    // opened, so the chapter is reloaded first and UndoRestoreListener jumps to
                    // the bookmark once the chapter has been drawn.
                    if (currentChapter != null) {
                        // Online and TXT books reload the remembered chapter.
                        if (this.app.Model.Book instanceof IChapterReadBook) {
                            ((IChapterReadBook) this.app.Model.Book).getReader().gotoChapter(currentChapter, undoListener);
                        }
                    } else {
                        // Book without chapter data: the bookmark can be reached directly,
                        // followed by a repaint and a refresh that keeps the same undo target.
                        this.app.BookTextView.gotoPosition(savedBookmark);
                        this.app.getViewWidget().repaint();
                        refreshReadingState(false);
                    }
                }
                undoPending = false;
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the panel here means a stale undo offer is not visible when the window next
        // opens.
        undoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Must come first: it saves the new undo target, and through updateProgressText it makes
        // the undo panel visible, which the next line hides again.
        refreshReadingState(true);
        undoLayout.setVisibility(View.INVISIBLE);
        // Re-syncs the night mask now that the panel is hidden.
        updateUndoVisibility();

        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Only books that implement IChapterReadBook move by chapter. At either end a toast is shown
     * instead of moving.
     */
    private void gotoChapter(boolean next) {
        if (this.app != null && this.app.Model != null && this.app.Model.Book instanceof IChapterReadBook) {
            BasicChapterReader chapterReader = ((IChapterReadBook) this.app.Model.Book)
                                                       .getReader();
            if (next) {
                if (chapterReader.hasNextChapter()) {
                    // chapterListener runs after the jump and sets undoPending, so the jump can be
                    // undone.
                    chapterReader.gotoNextChapter(chapterListener);
                } else {
                    Toast.makeText(hostContext, "已经是最后一个章节了！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (chapterReader.hasPreviousChapter()) {
                    chapterReader.gotoPreChapter(chapterListener);
                } else {
                    Toast.makeText(hostContext, "已经是第一个章节了！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void setReaderAndBook(FBReaderApp readerApp, ShelfBook shelfBook) {
        this.app = readerApp;
        this.book = shelfBook;
    }

    /**
     * Updates the chapter title and seek bar from the current position; on show it also saves a new
     * bookmark as the undo target. It returns false when there is no text view, model or current view, and
     * then leaves the undo target as it was.
     */
    boolean refreshReadingState(boolean onShow) {
        Chapter chapter = null;
        // Only M17kPlainTxtBook and MTxtBook supply a reading chapter; for any other book the
        // chapter stays null and the title is hidden.
        if ((this.app != null) && (this.app.Model != null)) {
            if (this.app.Model.Book != null) {
                if ((app.Model.Book instanceof M17kPlainTxtBook)) {
                    M17kPlainTxtBook partBook = (M17kPlainTxtBook) this.app.Model.Book;
                    if (partBook.getReader() != null) {
                        chapter = partBook.getReader().getReadingChapter();
                    }
                } else if ((app.Model.Book instanceof MTxtBook)) {
                    MTxtBook txtBook = (MTxtBook) app.Model.Book;
                    if (txtBook.getReader() != null)
                        chapter = txtBook.getReader().getReadingChapter();
                }
            }
        }
        if (chapter == null) {
            LogUtils.d("ReadProgressWidget", "获取的chapter为空");
        } else {
            LogUtils.d("ReadProgressWidget", "获取的Chapter不为空");
        }
        // The title is updated even when the method later returns false.
        if (chapter == null) {
            chapterTitle.setVisibility(View.GONE);
        } else {
            chapterTitle.setVisibility(View.VISIBLE);
            chapterTitle.setText(chapter.getName());
        }

        if (this.app == null || this.app.BookTextView == null) {
            return false;
        }

        ZLTextModel paragraphs = this.app.BookTextView.getModel();
        if (paragraphs == null) {
            return false;
        }


        FBView textView = (FBView) ZLApplication.Instance().getCurrentView();
        if (textView == null) {
            return false;
        }

        // Progress is counted in paragraphs: the index of the paragraph at the top of the current
        // page.
        int progress = textView.getStartCursor().getParagraphIndex();

        // remember where reading was when the window opened, so that a jump can be undone; the
        // refreshes after a jump or an undo keep that target
        if (onShow) {
            currentChapter = chapter;
            // A chapter-less book also stores null in currentChapter, which sends a later undo
            // down the bookmark branch.
            savedBookmark = app.addBookmark(10, true, "");
        }

        undoMask.setVisibility(View.GONE);

        // The last paragraph index is the seek bar's maximum, e.g. 120 paragraphs give 119; an
        // empty model gives -1, which is raised to 1.
        int max = paragraphs.getParagraphsNumber() - 1;
        if (max < 0) {
            max = 1;
        }

        // The text is formatted against the seek bar's maximum as it stands before setMax below.
        this.updateProgressText(progress);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        return true;
    }


    private void updateProgressText(int value) {
        // Percentage to two decimals, e.g. value 50 with a maximum of 200 gives "25.00%"; the
        // divisor is kept at least 1.
        String text = String.format("%1$.2f%%", 100.0f * value / Math.max(seekBar.getMax(), 1));
        progressText.setText(text);
        // Any progress change, by the user or from code, shows the undo panel and re-syncs its
        // mask.
        undoLayout.setVisibility(View.VISIBLE);
        updateUndoVisibility();
    }

    private void seekToProgress() {
        // Jumps to the start of the chosen paragraph (element and character offsets 0) and
        // repaints.
        this.app.BookTextView.gotoPosition(seekBar.getProgress(), 0, 0);
        (this.app.getViewWidget()).repaint();
        undoPending = true;
    }

    /**
     * The undo mask shows only in night mode while the undo panel is visible.
     */
    private void updateUndoVisibility() {
        if (!prefs.isDayMode()) {
            if (undoLayout.getVisibility() == View.VISIBLE) {
                undoMask.setVisibility(View.VISIBLE);
            } else {
                undoMask.setVisibility(View.GONE);
            }
        } else {
            undoMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Updates the text live while dragging; the actual jump waits for onStopTrackingTouch.
        updateProgressText(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seekToProgress();
    }

    /**
     * Packs the three strings into a LogItem and hands it to the shared LogReporter.
     */
    private void sendLog(String pft, String pfp, String did) {
        LogItem logItem = new LogItem();
        logItem.setDid(did);
        logItem.setPft(pft);
        logItem.setPfp(pfp);
        LogReporter.getInstance().sendLog(logItem);
    }

}
