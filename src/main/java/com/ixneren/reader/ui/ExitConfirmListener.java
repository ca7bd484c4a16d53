package com.ixneren.reader.ui;

import android.view.View;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.MTxtBook;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * 退出操作事件处理
 *
 */
class ExitConfirmListener implements View.OnClickListener {
    final ReadActivity activity;

    ExitConfirmListener(final ReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirming closes the reader window directly, without touching the bookshelf.
            case R.id.btn_yes:
                //点击确定，则关闭阅读Activity
                FBReaderApp.Instance().closeWindow();
                break;
            case R.id.btn_no:
                final FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
                // Only online and local TXT books with a shelf record are saved here. For any
                // other book this branch does nothing, and the activity is not finished.
                if (fbreader.Model != null && (fbreader.Model.Book instanceof M17kPlainTxtBook
                        || fbreader.Model.Book instanceof MTxtBook)) {
                    ZLFile bookFile = fbreader.Model.Book.File;
                    if (bookFile != null && bookFile.getShelfBook() != null) {
                        ShelfBook shelfBook = bookFile.getShelfBook();
                        String bookId = shelfBook.getBookId();
                        String name = shelfBook.getBookName();
                        String author = shelfBook.getAuthorName();
                        // The new shelf entry copies only id, name and author, is stamped with the
                        // current time as last read, and is typed Type_Txt or Type_IxneRen.
                        ShelfBook newBook = new ShelfBook();
                        newBook.setBookId(bookId);
                        newBook.setBookName(name);
                        newBook.setAuthorName(author);
                        newBook.setLastReadTime(System.currentTimeMillis());
                        newBook.setCustomBookType(fbreader.Model.Book instanceof MTxtBook
                                ? IBook.BookType.Type_Txt : IBook.BookType.Type_IxneRen);
                        BookshelfManager.getInstance().addBook(newBook);
                        // The toast uses the static ReadActivity.instance rather than this
                        // listener's activity.
                        Toast.makeText(ReadActivity.instance, "《" + name + "》已加入书架", Toast.LENGTH_SHORT).show();
                        //点击否，则先保存到书架中再关闭Activity
                        activity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
