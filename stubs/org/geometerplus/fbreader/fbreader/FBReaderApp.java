// Stand-in for the text engine's (FBReader) FBReaderApp, which is not published anywhere. Plain: opens
// a book file through its format plugin into a BookModel shown by one FBView, and stores the
// position and bookmarks in SQLiteBooksDatabase.
package org.geometerplus.fbreader.fbreader;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.formats.PluginCollection;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public final class FBReaderApp extends ZLApplication {
    /** Buy paid (VIP) chapters without asking; set by the online book's plugin. */
    public final ZLBooleanOption IsAutoPayVIPChapter = new ZLBooleanOption("Options", "IsAutoPayVIPChapter", false);

    public final FBView BookTextView;
    public volatile BookModel Model;

    private final ColorProfile myColorProfile = new ColorProfile();

    /** Becomes Instance(); activity is the reader screen, whose Application gets init(this). */
    public FBReaderApp(Activity activity) {
        ZLAndroidLibrary.Instance().setActivity(activity);
        BookTextView = new FBView(this);
        setView(BookTextView);
        if (activity.getApplication() instanceof ZLAndroidApplication) {
            ((ZLAndroidApplication) activity.getApplication()).init(this);
        }
    }

    public ColorProfile getColorProfile() {
        return myColorProfile;
    }

    /** Drops the page layout, e.g. after the font size changed. */
    public void clearTextCaches() {
        BookTextView.clearCaches();
    }

    /**
     * Reads file's book through its plugin under the "loadingBook" message and shows its stored
     * position; then repaints and runs postAction on the UI thread.
     */
    @Override
    public void openFile(final ZLFile file, final Runnable postAction) {
        if (file == null) {
            return;
        }
        runWithMessage("loadingBook", new Runnable() {
            @Override
            public void run() {
                openFileInternal(file);
            }
        }, new Runnable() {
            @Override
            public void run() {
                final ZLViewWidget widget = getViewWidget();
                if (widget != null) {
                    widget.reset();
                    widget.repaint();
                }
                final BookModel model = Model;
                if (model != null) {
                    setTitle(model.Book.getTitle());
                }
                if (postAction != null) {
                    postAction.run();
                }
            }
        });
    }

    private void openFileInternal(ZLFile file) {
        final JavaFormatPlugin plugin = PluginCollection.Instance().getPlugin(file);
        final ReadBook book = ReadBook.getByFile(file);
        if (plugin == null || book == null) {
            showMessage("打开书籍失败");
            return;
        }
        BookTextView.setModel(null);
        clearTextCaches();
        Model = new BookModel(book);
        try {
            plugin.readModel(Model);
            BookTextView.gotoPosition(book.getStoredPosition());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(e.getLocalizedMessage());
        }
    }

    private void showMessage(final String message) {
        final Activity activity = getAppContext();
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Stores the start of the page shown as the book's position (the book stamps its tag). */
    public void storePosition() {
        final BookModel model = Model;
        final ZLTextModel textModel = BookTextView.getModel();
        if (model != null && textModel != null && textModel.getParagraphsNumber() > 0) {
            model.Book.storePosition(BookTextView.getStartCursor());
        }
    }

    @Override
    public void onWindowClosing() {
        storePosition();
    }

    /**
     * A bookmark (not stored) at the start of the page shown, with up to maxLength characters of
     * its text and title shown with it (the book's title when title is empty); null without a book.
     */
    public Bookmark addBookmark(int maxLength, boolean visible, String title) {
        final BookModel model = Model;
        if (model == null || BookTextView.getModel() == null) {
            return null;
        }
        final ZLTextWordCursor cursor = BookTextView.getStartCursor();
        return new Bookmark(model.Book.getId(), TextUtils.isEmpty(title) ? model.Book.getTitle() : title,
                BookTextView.getText(cursor, maxLength), cursor, visible);
    }
}
