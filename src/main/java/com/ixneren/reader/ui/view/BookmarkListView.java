/*
 * Lists a shelf book's bookmarks in a swipe-menu list. setData stores the book and starts
 * LoadBookmarksTask. That task looks the book up in the reader database off the main thread, then
 * on the main thread appends its bookmarks to the bookmarks list that BookmarkAdapter reads for
 * every row. The listener classes of this package reach into the package-private fields and call
 * buildReadIntent, showDeleteConfirm and dipToPx. A row tap opens the bookmark, and a swipe-menu
 * tap or a long press opens a delete confirmation. setData must come before any row tap, because
 * the item click reads shelfBook without a null check.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blossom.reader.R;
import com.ixneren.reader.ui.DialogHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.DateTimeUtils;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.filesystem.ZLTxtFile;

public class BookmarkListView extends LinearLayout {
    /**
     * Reads straight from bookmarks, so any code that changes that list must call
     * notifyDataSetChanged afterwards.
     */
    BookmarkAdapter adapter;
    private Dialog confirmDialog;
    /**
     * Backing list for the adapter, filled by LoadBookmarksTask and shrunk by
     * DeleteConfirmClickListener, both on the main thread.
     */
    List<Bookmark> bookmarks = new ArrayList<Bookmark>();
    Activity activity;
    private SwipeMenuListView menuListView;
    ShelfBook shelfBook;

    public BookmarkListView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(this.activity).inflate(R.layout.bookmark_list_content_view, this);
        initViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set on every event because a parent ViewGroup clears this flag when a new gesture
        // starts, so swipes stay with the list and are not taken by an enclosing view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setData(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
        // The task appends to bookmarks without clearing it first; the string argument is ignored
        // by doInBackground.
        new LoadBookmarksTask().execute("");
    }


    /**
     * 生成阅读intent
     */
    final Intent buildReadIntent(String chapterId, Bookmark bookmark) {
        // Defaults to the book-directory source with the given chapter id. For a TXT shelf book,
        // the source becomes the local TXT file and the chapter id is replaced by the bookmark's
        // tag.
        ReadIntent readIntent = new ReadIntent();
        readIntent.setStartPosition(bookmark);
        readIntent.setChapterId(chapterId);
        readIntent.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
        Bundle localBundle = new Bundle();
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (shelfBook != null) {
            readIntent.setShelfBook(shelfBook);
            // Compares the stored integer with the enum ordinal, so the match depends on the
            // declaration order of IBook.BookType.
            if (shelfBook.getBookType().intValue() == IBook.BookType.Type_Txt.ordinal()) {
                readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT);
                readIntent.setChapterId(bookmark.getTag());
            }
        }
        // The receiver reads the ReadIntent back as a Serializable under the key "ChapterIntent".
        localBundle.putSerializable("ChapterIntent", readIntent);
        localIntent.putExtras(localBundle);
        return localIntent;
    }

    private void initViews() {
        this.menuListView = ((SwipeMenuListView) findViewById(R.id.chaptercontent_chapterlist));
        this.adapter = new BookmarkAdapter();
        this.menuListView.setAdapter(this.adapter);
        // The empty view shows while bookmarks is empty, which includes the time before the load
        // finishes.
        this.menuListView.setEmptyView(findViewById(R.id.ll_empty_view));
        this.adapter.notifyDataSetChanged();
        this.menuListView.setOnItemClickListener(new BookmarkItemClickListener(this));
        BookmarkMenuCreator creator = new BookmarkMenuCreator(this);
        this.menuListView.setMenuCreator(creator);
        this.menuListView.setOnMenuItemClickListener(new BookmarkMenuItemClickListener(this));
        this.menuListView.setOnSwipeListener(new BookmarkSwipeListener(this));
        this.menuListView.setOnMenuStateChangeListener(new BookmarkMenuStateListener(this));
        this.menuListView.setOnItemLongClickListener(new BookmarkLongClickIgnorer(this));
        // AdapterView keeps a single long-click listener, so this call replaces the ignorer set
        // just above and the deleter is the one in effect.
        this.menuListView.setOnItemLongClickListener(new BookmarkLongClickDeleter(this));
    }


    /**
     * The yes button deletes the bookmark at position through DeleteConfirmClickListener, and the
     * no button only dismisses. The position is the one at the time the dialog is built.
     */
    void showDeleteConfirm(final int position) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_confirm_open, null);
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);

        TextView tv_open_info1 = (TextView) view.findViewById(R.id.tv_open_info1);
        TextView tv_open_info2 = (TextView) view.findViewById(R.id.tv_open_info2);
        tv_open_info1.setText("请确认删除书签");
        tv_open_info2.setVisibility(View.GONE);

        LinearLayout btn_yes = (LinearLayout) view.findViewById(R.id.btn_yes);
        LinearLayout btn_no = (LinearLayout) view.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new DeleteConfirmClickListener(this,dialog,position));
        btn_no.setOnClickListener(new DialogDismissClickListener(this,dialog));
        dialog.show();
        // The window is sized after show(). Width is the screen width divided by 1.3, so 1080 px
        // gives 830 after the cast truncates 830.77. Height is a fifth of the screen height, so
        // 1920 px gives 384.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (GlobalApp.getInstance().getScreenWidth() / 1.3);
        params.height = GlobalApp.getInstance().getScreenHeight() / 5;
        dialog.getWindow().setAttributes(params);
    }


    /**
     * The \s* branch matches every whitespace run, so "a b\tc" becomes "abc". A null input gives
     * an empty string.
     */
    public static String removeWhitespace(String s) {
        String dest = "";
        if (s != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(s);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Scales by the display density and truncates, so 90 dip at density 2.0 gives 180 px and at
     * 1.5 gives 135 px.
     */
    final int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
    }


    class BookmarkAdapter extends com.baoyz.swipemenulistview.BaseSwipeListAdapter {

        private BookmarkAdapter() {
        }

        @Override
        public Object getItem(int i) {
            return getBookmark(i);
        }

        @Override
        public int getCount() {
            return BookmarkListView.this.bookmarks.size();
        }

        public Bookmark getBookmark(int i) {
            // Returns null for a negative or past-the-end index; with three bookmarks, index 3
            // gives null.
            if (i < 0 || i >= BookmarkListView.this.bookmarks.size()) {
                return null;
            }
            return BookmarkListView.this.bookmarks.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            BookmarkViewHolder holder = null;
            // Inflates a row only when there is no recycled view. A recycled view keeps its holder
            // in the tag, so the lookups run once per row view.
            if (view == null) {
                view = LayoutInflater.from(BookmarkListView.this.getContext()).inflate(R.layout.book_mark_list_item, null);
                holder = new BookmarkViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (BookmarkViewHolder) view.getTag();
            }
            Bookmark bm = getBookmark(i);
            holder.bind(bm);
            return view;
        }

        class BookmarkViewHolder {
            TextView contentView;
            TextView chapterTitleView;
            TextView dateView;
            Bookmark bookmark;

            BookmarkViewHolder(View view) {
                contentView = (TextView) view.findViewById(R.id.mark_content);
                chapterTitleView = (TextView) view.findViewById(R.id.mark_chapter_title);
                dateView = (TextView) view.findViewById(R.id.mark_date);
            }

            void bind(Bookmark bookmark) {
                // Removes only ASCII spaces from the excerpt before adding the ellipsis. The date
                // is formatted with a null pattern, which leaves the format to DateTimeUtils.
                String context = bookmark.getText().replace(" ", "");
                contentView.setText(context + "...");
                chapterTitleView.setText(bookmark.getBookTitle());
                dateView.setText(DateTimeUtils.formatTimestampWithPattern(bookmark.getTime().getTime(), null));
            }
        }
    }

    private class LoadBookmarksTask extends AsyncTask<String, Void, Boolean> {
        private List<Bookmark> loadedBookmarks = new ArrayList<Bookmark>();
        private Dialog progressDialog = null;

        @Override
        protected Boolean doInBackground(String... params) {
            ZLFile fileImage = null;
            // Only IxneRen and TXT book types get a file; any other type leaves fileImage null.
            if (BookmarkListView.this.shelfBook.getBookType().intValue() == IBook.BookType.Type_IxneRen.ordinal()) {
                fileImage = new ZL17KPlainTxtFile(shelfBook.getBookId(), BookmarkListView.this.shelfBook.getBookName(), null);
            } else if (BookmarkListView.this.shelfBook.getBookType().intValue() == IBook.BookType.Type_Txt.ordinal()) {
                fileImage = new ZLTxtFile(shelfBook.getBookId(), BookmarkListView.this.shelfBook.getBookName(), null);
            }

            // With no ReadBook for the file, the task still returns true and nothing is loaded, so
            // the list stays as it was.
            ReadBook book = ReadBook.getByFile(fileImage);
            if (book == null) {
                return true;
            }
            long bookId = book.getId();
            SQLiteBooksDatabase instance = SQLiteBooksDatabase.Instance();
            List<Bookmark> bookmarks = instance.loadBookmarks(bookId, true);
            // Results gather in the task's own list, so the shared bookmarks list is only changed
            // in onPostExecute on the main thread.
            loadedBookmarks.addAll(bookmarks);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            applyResult(success);
        }

        protected void applyResult(Boolean success) {
            // Any exception from cancelling is swallowed, so the list update below still runs.
            try {
                progressDialog.cancel();
            } catch (Exception e) {
            }

            if (success) {
                BookmarkListView.this.bookmarks.addAll(loadedBookmarks);
                adapter.notifyDataSetChanged();
            } else {
                bookmarks.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new DialogHelper().createLoadingDialog(activity, "正在加载书签...");
            // Back can dismiss the loading dialog, but the task keeps running and still fills the
            // list when it finishes.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
