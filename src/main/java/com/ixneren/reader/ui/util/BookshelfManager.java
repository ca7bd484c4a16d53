/*
 * Keeps an in-memory bookshelf in step with the book and group tables, and does most of the work
 * on its own HandlerThread. The shelf holds ungrouped books, non-empty groups and at most one
 * advertisement. The request methods addBook, removeBooks, deleteBooks, moveBooksToGroup,
 * reloadShelf and handleAdvertisement only post a message, and BookshelfHandler runs the matching
 * private worker on the background looper. The remove, move and delete workers write the database
 * and then reload the lists from it, and the registered listener is told through onShelfChanged.
 * Callers read a freshly merged and sorted snapshot through getShelfItems, while removeFromShelf,
 * saveGroup, hasGroup and getStoredBooks touch the database directly on the caller's thread. The
 * class also writes and reads the encrypted .fb meta file kept beside IxneRen books.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.reader.update.RequestCipher;
import com.ixneren.reader.util.BingRuUtils;
import com.ixneren.reader.util.BookCoverCache;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.db.ShelfBookGroupDao;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.BookInfo;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class BookshelfManager extends HandlerThread {

    public interface OnShelfChangeListener{
        public void onShelfChanged();
    }

    //handler message
    private static final int MSG_LOAD_SHELF   = 256;
    /**
     * Message codes for BookshelfHandler, starting at MSG_LOAD_SHELF above; each request method
     * posts one code and handleMessage maps it to one private worker.
     */
    private static final int MSG_DELETE_BOOKS = 257;
    private static final int MSG_INSERT_BOOK  = 258;
    private static final int MSG_REMOVE_BOOKS = 259;
    private static final int MSG_MOVE_TO_GROUP = 260;
    private static final int MSG_AD_READY     = 261;

    /**
     * The single shared manager, created lazily by getInstance and cleared by release.
     */
    private static BookshelfManager instance;
    /**
     * Locked and cleared during each reload but never refilled; getShelfItems builds the combined
     * list anew from the fields below.
     */
    private Vector<IBook> shelfItems;
    /**
     * Ungrouped books from the last reload plus any inserted since; it is written on the worker
     * thread and read from callers' threads through getShelfItems.
     */
    private Vector<ShelfBook> shelfBooks;
    /**
     * Groups that still had stored books at the last reload; a delete also removes groups it has
     * emptied.
     */
    private Vector<ShelfBookGroup> shelfGroups;
    /**
     * Null until an MSG_AD_READY message is handled; once set, getShelfItems puts it at the front.
     */
    private AdvertisementData advertisement;

    private Context context;
    private ShelfBookDao     bookDao;
    private ShelfBookGroupDao groupDao;
    /**
     * Built on first use by saveBookMeta or readBookMeta from cipherKey, then shared by both.
     */
    private RequestCipher cipher;
    private BookshelfHandler handler;
    /**
     * Guards initHandler so the thread is started at most once, because Thread.start throws when
     * called a second time.
     */
    private boolean started;

    /**
     * saveBookMeta and readBookMeta use the same key, so a meta file is decrypted with the key
     * that encrypted it.
     */
    private static final String cipherKey = "012345abkl@$+_|PM/.?,><";

    /**
     * The method is synchronized so two threads cannot each build a manager, which would start two
     * worker threads.
     */
    public static synchronized BookshelfManager getInstance(){
        if(instance == null){
            instance = new BookshelfManager();
        }
        return  instance;
    }

    public void setListener(OnShelfChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only one listener is kept, and a later setListener replaces it. Reloads, inserts and
     * advertisement updates call it on the worker thread, while removeFromShelf and saveGroup call
     * it on the caller's thread.
     */
    private OnShelfChangeListener listener;

    /**
     * Takes the application context and the DAOs from GlobalApp, then starts the worker thread
     * before returning, so the handler exists for the first request.
     */
    private BookshelfManager() {
        super("BookshelfManager-thread");
        this.shelfItems = new Vector<>();
        this.shelfBooks = new Vector<>();
        this.shelfGroups = new Vector<>();
        this.context = GlobalApp.getInstance();
        ReaderDaoSession session = GlobalApp.getReaderDatabase(context);
        this.bookDao = session.getShelfBookDao();
        this.groupDao = session.getShelfBookGroupDao();
        initHandler();
    }

    private void initHandler(){
        if(!started) {
            started = true;
            start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // handler is bound to the worker thread and not to the caller's thread.
            if (getLooper() != null) {
                handler = new BookshelfHandler(this);
            }
        }
    }

    public void reloadShelf(boolean scan){
        // The flag is autoboxed into obj, and handleMessage casts it back to Boolean to get
        // scanBookFile.
        Message msg = handler.obtainMessage(MSG_LOAD_SHELF);
        msg.obj = scan; //verify that txt book files still exist
        handler.sendMessage(msg);
    }

    /**
     * Runs on the background thread. It rebuilds shelfBooks and shelfGroups from the database
     * while holding the shelfItems lock.
     */
    private void loadShelfInBackground(boolean scanBookFile){
        // Holding this lock keeps reloads from overlapping; getShelfItems does not take it.
        synchronized (shelfItems) {
            LogUtils.log(this, "loadShelfDatasInBackground >>>>>>>>>>>>>>>>");
            shelfItems.clear();
            shelfBooks.clear();
            shelfGroups.clear();
        /*add ungrouped books*/
            List<ShelfBook> shelfBooks = bookDao.listUngrouped();

            // The local shelfBooks shadows the field, so books are added to the shelf through
            // this.shelfBooks.
            if (shelfBooks != null && !shelfBooks.isEmpty()) {
                for (ShelfBook book : shelfBooks) {
                    // When scanning, a Txt book's id is its file path. If the file is missing, the
                    // book's row is deleted and the book stays off the shelf; books of other types
                    // are kept without a check.
                    if (scanBookFile) {
                        if (book.getBookType().intValue() == IBook.BookType.Type_Txt.ordinal()) {
                            // 文件存在  视为在书架中
                            if (FileUtils.fileExists(book.getBookId())) {
                                // saveBookMeta writes a .fb file only for IxneRen books and only
                                // when none exists, so repeated reloads leave existing files
                                // untouched.
                                saveBookMeta(book);
                                this.shelfBooks.add(book);
                            } else {
                                bookDao.delete(book);
                            }
                        } else {
                            saveBookMeta(book);
                            this.shelfBooks.add(book);
                        }
                    } else {
                        saveBookMeta(book);
                        this.shelfBooks.add(book);
                    }
                }
            }
        /*add book groups*/
            List<ShelfBookGroup> groups = groupDao.loadAll();
            if (groups != null && !groups.isEmpty()) {
                for (ShelfBookGroup group : groups) {
                    List<ShelfBook> bookList = group.getDataBaseBooks();
                    if (bookList == null || bookList.isEmpty()) {
                        // A group with no stored books is deleted here, which is how a group
                        // emptied by moveSelectedToGroup disappears.
                        groupDao.delete(group); //delete empty group
                    } else {
                        this.shelfGroups.add(group);
                    }
                }
            }

            // Called while still holding the shelfItems lock, on the worker thread.
            if (listener != null) {
                listener.onShelfChanged();
            }
        }
    }

    /**
     * Looks up an id in the merged snapshot from getShelfItems, checking ungrouped books and every
     * book inside each group. A null or empty id counts as present, so addBook skips it and
     * removeBook goes ahead.
     */
    private boolean isBookInShelf(String bookId){
        LogUtils.log(this, "isBookInShelf bookid is "+bookId);
        if(!TextUtils.isEmpty(bookId)){
            List<IBook> shelfItems = getShelfItems();
            for(IBook book : shelfItems){
                if(book instanceof ShelfBook){
                    if(bookId.equals(((ShelfBook) book).getBookId())){
                        return true;
                    }
                }else if(book instanceof ShelfBookGroup){
                    List<ShelfBook> books = ((ShelfBookGroup) book).getBooks();
                    if(books != null && !books.isEmpty()){
                        for(ShelfBook shelfBook : books){
                            if(bookId.equals(shelfBook.getBookId())){
                                return true;
                            }
                        }
                    }
                }
            }
        }else{
            return true;
        }

        return false;
    }

    /**
     * 添加书籍到书架
     */
    public void addBook(ShelfBook book){
        // This check runs on the caller's thread, and insertBook repeats it on the worker thread.
        // The repeat catches a second addBook for the same id that was posted before the first one
        // was handled.
        if(book != null && !isBookInShelf(book.getBookId())){//如果书籍已存在,则不重复添加
            Message msg = handler.obtainMessage(MSG_INSERT_BOOK);
            msg.obj = book;
            handler.sendMessage(msg);
        }
    }

    /**
     * 处理广告数据
     */
    public void handleAdvertisement(Object obj){
        if(obj != null) {
            // obj must be an AdvertisementData, otherwise this cast throws.
            AdvertisementData advertisement = (AdvertisementData) obj;
            LogItem logItem = new LogItem();
            // The info string picks the log tag. The two recognised values keep their own tag, and
            // any other value, empty included, is logged as Native.
            if(!TextUtils.isEmpty(advertisement.getInfo())) {
                if (advertisement.getInfo().equals("GDT")) {
                    logItem.setMsg("GDT");
                } else if (advertisement.getInfo().equals("BINGRU")) {
                    // Only the first URL entry is examined. An active report for the book is sent
                    // only when that entry's sdk id carries the same tag and its native object is
                    // a BookInfo.
                    List<AdvertisementUrl> urlsdata = advertisement.getUrlsdata();
                    if (urlsdata != null && !urlsdata.isEmpty()) {
                        AdvertisementUrl url = urlsdata.get(0);
                        if (url.getSdkId().equals("BINGRU")) {
                            Object o = url.getNativeObj();
                            if (o != null && o instanceof BookInfo) {
                                BookInfo bookInfo = (BookInfo) url.getNativeObj();
                                BingRuUtils bingRuUtils = new BingRuUtils(context);
                                bingRuUtils.sendActiveReports(bookInfo);
                            }
                        }
                    }
                    logItem.setMsg("BINGRU");
                } else {
                    logItem.setMsg("Native");
                }
            }else{
                logItem.setMsg("Native");
            }
            // The log entry is sent only when ADVShowData has data for this ad id; the first two
            // elements of that data fill pft and pfp.
            String[] data = ADVShowData.getData(advertisement.getAdvId());
            if(data!=null){
                logItem.setDid(advertisement.getAdvId());
                logItem.setPft(data[0]);
                logItem.setPfp(data[1]);
                LogReporter.getInstance().sendLog(logItem);
            }

            // Posted whether or not a log was sent, so the advertisement always reaches the shelf
            // through setAdvertisement on the worker thread.
            Message msg = handler.obtainMessage(MSG_AD_READY);
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * 从书架移除书籍
     */
    public void removeBook(ShelfBook book){
        LogUtils.log(this,"isBookInShelf is "+isBookInShelf(book.getBookId()));
        // Wraps the single book in a list and sends it through the same queued removal with
        // saveRest false.
        if(book !=null && isBookInShelf(book.getBookId())){
            List<ShelfBook> books = new ArrayList<>();
            books.add(book);
            removeBooks(books, false);
        }
    }

    /**
     * A copy of the list travels in the message, so the caller may change its own list afterwards.
     * saveRest chooses what the handler writes: false calls saveBook and
     * refreshes the book's group, true only updates the stored chapter.
     */
    public void removeBooks(List<ShelfBook> books, boolean saveRest){
        if(books != null && !books.isEmpty()){
            // arg1 carries saveRest as 1 or 0, and handleMessage compares it with 1.
            Message message = handler.obtainMessage(MSG_REMOVE_BOOKS, saveRest ? 1 : 0, 0,
                    new ArrayList<>(books));
            handler.sendMessage(message);
        }
    }

    private void insertBook(ShelfBook book){
        // Checked again on the worker thread, against a snapshot that includes books inserted by
        // earlier messages.
        if(!isBookInShelf(book.getBookId())) {
            LogUtils.log(this, "Add Book datatiem is " + book.getLastReadTime());
            // The row is written first. The in-memory list then gets the book at the front,
            // although getShelfItems re-sorts by read time anyway.
            bookDao.insertOrReplace(book);
            shelfBooks.add(0, book);
            if (listener != null) {
                listener.onShelfChanged();
            }
        }
    }

    /**
     * Replaces any earlier advertisement, so at most one is shown.
     */
    private void setAdvertisement(Object obj){
        this.advertisement = (AdvertisementData) obj;
        if (listener != null) {
            listener.onShelfChanged();
        }
    }

    public List<ShelfBook> getStoredBooks(){
        // Queries the database on the caller's thread and ignores the in-memory lists.
        return bookDao.listVisible();
    }

    public List<IBook> getShelfItems(){
        // Builds a new list on every call, so callers may sort or change it without touching the
        // Vectors. Example: an ad and items read at 100, 300 and 200 come out as ad, 300, 200,
        // 100.
        List<IBook> books = new ArrayList<>();
        if(advertisement != null){
            books.add(advertisement);
        }
        if(!this.shelfBooks.isEmpty()){
            books.addAll(this.shelfBooks);
        }
        if(!this.shelfGroups.isEmpty()){
            books.addAll(this.shelfGroups);
        }
        sortShelf(books);
        return books;
    }

    /**
     * As with removeBooks, a copy of the list travels in the message.
     */
    public void deleteBooks(List<ShelfBook> needRemoveBooks, boolean deleteFiles){
        if(needRemoveBooks != null && !needRemoveBooks.isEmpty()) {
            // arg1 carries deleteFiles as 1 or 0.
            Message message = handler.obtainMessage(MSG_DELETE_BOOKS, deleteFiles ? 1 : 0, 0,
                    new ArrayList<>(needRemoveBooks));
            handler.sendMessage(message);
        }
    }

    public void removeFromShelf(ShelfBook book, boolean deleteFiles){
        // With deleteFiles set, the book is not removed directly. A scanning reload runs instead,
        // and it drops Txt books whose file is already gone.
        if(deleteFiles){
            reloadShelf(deleteFiles);
        }else if(shelfBooks != null && shelfBooks.contains(book)){
            // This path runs on the caller's thread. It updates memory first, then notifies the
            // listener, then deletes the stored row found by book id.
            shelfBooks.remove(book);
            if (listener != null) {
                listener.onShelfChanged();
            }
            ShelfBook ori = bookDao.findByBookId(book.getBookId());
            if(ori != null) {
                bookDao.delete(ori);
            }
        }
    }

    public boolean hasGroup(String targetGroupName){
        // Answered straight from the group table on the caller's thread.
        return groupDao.existsByGroupName(targetGroupName);
    }

    public void saveGroup(ShelfBookGroup group){
        groupDao.insertOrReplace(group);
        if(listener != null){
            listener.onShelfChanged();
        }else{
            // With no listener set, the change is announced through MessageCenter with obj 514
            // instead.
            Message msg = Message.obtain();
            msg.obj = 514;
            MessageCenter.dispatchMessage(msg);
        }
    }

    /**
     * Copies the books into the message, so the caller may change its own list afterwards. An
     * empty toGroupId moves the books out of any group.
     */
    public void moveBooksToGroup(List<ShelfBook> books, String toGroupId){
        if(books != null && !books.isEmpty()){
            Message message = handler.obtainMessage(MSG_MOVE_TO_GROUP, new ArrayList<>(books));
            // The target id travels in the message Bundle under toGroupId, the same key
            // handleMessage reads.
            message.getData().putString("toGroupId", toGroupId);
            handler.sendMessage(message);
        }
    }

    private void removeSelectedBooks(List<ShelfBook> selectedBooks, Boolean saveRest){
        // The lock is taken on the copy that the posting method put into the message.
        synchronized (selectedBooks) {
            if (selectedBooks != null && !selectedBooks.isEmpty()) {
                if (!saveRest) {
                    for (ShelfBook book : selectedBooks) {
                        // Books that are no longer on the shelf are skipped.
                        if (isBookInShelf(book.getBookId())) {
                            bookDao.saveBook(book);
                            if (!TextUtils.isEmpty(book.getGroupId())) {
                                // 检查原分组是否还有书籍，若为空则删除该分组。
                                ShelfBookGroup group = groupDao.findByGroupId(book.getGroupId());
                                if (group != null) {
                                    List<ShelfBook> books = group.getDataBaseBooks();
                                    if (books == null || books.isEmpty()) {
                                        groupDao.delete(group);
                                    } else {
                                        // A group that still has books takes this book's last read
                                        // time as its create time, and its cover is rebuilt.
                                        group.setGroupCreateTime(book.getLastReadTime());
                                        groupDao.insertOrReplace(group);
                                        BookCoverCache.buildGroupCover(group);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (ShelfBook book : selectedBooks) {
                        if (isBookInShelf(book.getBookId())) {
                            bookDao.updateBookChapter(book);
                        }
                    }
                }
                // Clears the copy, then reloads without scanning so the lists and the listener
                // reflect the saved rows.
                selectedBooks.clear();

                loadShelfInBackground(false);
            }
        }
    }

    private void moveSelectedToGroup(List<ShelfBook> selectedBooks, String toGroupId){
        synchronized (selectedBooks) {
            LogUtils.log(this,"moveGroupToShelfBackground premovebooks size is "+selectedBooks.size()+" toGroupId is "+toGroupId);
            if (selectedBooks != null && !selectedBooks.isEmpty()) {
                //保存书籍的新分组，并更新原分组与目标分组的封面
                for (ShelfBook book : selectedBooks) {
                    String fromGroupId = book.getGroupId();
                    if(TextUtils.isEmpty(toGroupId)){
                        book.setGroupId("");
                    }else{
                        book.setGroupId(toGroupId);
                    }

                    // Each book is saved before its groups are checked, so getDataBaseBooks
                    // already sees the move.
                    bookDao.insertOrReplace(book);

                    // A group's cover is rebuilt only while it still has stored books. An emptied
                    // source group is not deleted here; the reload at the end deletes it.
                    if(!TextUtils.isEmpty(fromGroupId)){
                        ShelfBookGroup fromGroup = groupDao.findByGroupId(fromGroupId);
                        List<ShelfBook> shelfBooks = fromGroup == null ? null : fromGroup.getDataBaseBooks();
                        if (shelfBooks != null && !shelfBooks.isEmpty()) {
                            BookCoverCache.buildGroupCover(fromGroup);
                        }
                    }
                    if(!TextUtils.isEmpty(toGroupId)){
                        ShelfBookGroup toGroup = groupDao.findByGroupId(toGroupId);
                        List<ShelfBook> bookList = toGroup == null ? null : toGroup.getDataBaseBooks();
                        if(bookList != null && !bookList.isEmpty()){
                            BookCoverCache.buildGroupCover(toGroup);
                        }
                    }

                }

                // Clears the copy and reloads without scanning.
                selectedBooks.clear();

                loadShelfInBackground(false);
            }
        }
    }

    private void deleteSelectedBooks(List<ShelfBook> selectedBooks, boolean deleteFiles){
        synchronized (selectedBooks) {
            if (selectedBooks == null || selectedBooks.isEmpty()) {
                return;
            }
            try {
                List<ShelfBook> needRemoveBooks = new ArrayList<>();
                // Only ShelfBook entries are collected. With deleteFiles set, a Txt book's id is
                // its file path, while a book of any other type has a folder at BOOK_DIR/<bookId>.
                for (Iterator i = selectedBooks.iterator(); i.hasNext(); ) {
                    Object iBook = i.next();
                    if (iBook instanceof ShelfBook) {
                        if (deleteFiles) {
                            if (((ShelfBook) iBook).getBookType().intValue() == IBook.BookType.Type_Txt.ordinal()) {
                                FileUtils.deleteFile(((ShelfBook) iBook).getBookId());
                            } else {
                                FileUtils.deleteFile(ReaderConfig.BOOK_DIR + "/" + ((ShelfBook) iBook).getBookId());
                            }
                        }
                        needRemoveBooks.add((ShelfBook) iBook);
                    }
                }

                //book remove from db
                bookDao.deleteInTx(needRemoveBooks);
                // The rows were deleted in one transaction just above; the books are dropped from
                // memory before the group checks below query what remains.
                shelfBooks.removeAll(needRemoveBooks);

                for (ShelfBook book : needRemoveBooks) {
                    String groupId = book.getGroupId();
                    if (!TextUtils.isEmpty(groupId)) {
                        // 检查原分组是否还有书籍，若为空则删除该分组。
                        ShelfBookGroup group = groupDao.findByGroupId(groupId);
                        if (group != null) {
                            List<ShelfBook> shelfBooks = group.getDataBaseBooks();
                            if (shelfBooks == null || shelfBooks.isEmpty()) {
                                // An emptied group is removed both from the table and from
                                // shelfGroups.
                                groupDao.deleteInTx(new ShelfBookGroup[]{group});
                                shelfGroups.remove(group);
                            } else {
                                BookCoverCache.buildGroupCover(group);
                            }
                        }
                    }
                }

                selectedBooks.clear();
                needRemoveBooks.clear();

                loadShelfInBackground(false);
            } catch (Exception e) {
                e.printStackTrace();
                selectedBooks.clear();
            }
        }
    }

    public void sortShelf(List<? extends IBook> books){
        try {
            // Lists of zero or one item are left as they are.
            if (books != null && books.size() > 1) {
                Collections.sort(books, new BookOrderComparator(this));
            }
        }catch (ConcurrentModificationException e){
            e.printStackTrace();
        }
    }

    /**
     * Only IxneRen books get a ".fb" file under BOOK_DIR/<bookId>. An existing file is never
     * rewritten, so later name or author changes do not reach it. The content is JSON with keys i,
     * n and an, passed through cipher.encrypt and written as UTF-8.
     */
    public void saveBookMeta(ShelfBook book){
        if(IBook.BookType.Type_IxneRen.ordinal() == book.getBookType().intValue()){
            // save special flag file
            File dir = new File(ReaderConfig.BOOK_DIR, book.getBookId());
            // mkdirs also creates missing parent folders such as BOOK_DIR.
            if(!dir.isDirectory() || !dir.exists()){
                dir.mkdirs();
            }
            File metaFile = new File(dir,".fb");
            if(!metaFile.exists() || !metaFile.isFile()){
                String content = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("i", book.getBookId());
                    jsonObject.put("n", book.getBookName());
                    jsonObject.put("an", book.getAuthorName());
                    content = jsonObject.toString();
                }catch (JSONException e){
                    e.printStackTrace();
                }

                // Nothing is written if building the JSON failed.
                if (!TextUtils.isEmpty(content)){
                    if(cipher == null){
                        cipher = new RequestCipher(cipherKey);
                    }
                    String encodeString = cipher.encrypt(content);
                    FileOutputStream outputStream = null;
                    try {
                        // Write errors are printed, not thrown, so a reload carries on even when a
                        // meta file cannot be written.
                        metaFile.createNewFile();
                        outputStream = new FileOutputStream(metaFile);
                        outputStream.write(encodeString.getBytes("utf-8"));
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        if(outputStream != null){
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of saveBookMeta. It accepts only an existing regular file named ".fb", passes
     * the UTF-8 text through cipher.decrypt and parses the JSON. It returns null when the file is
     * missing or unreadable, or when the id or name is empty; the author may be empty.
     */
    public ShelfBook readBookMeta(File metaFile){
        ShelfBook book = null;
        if(metaFile != null && metaFile.exists() && metaFile.isFile() && ".fb".equals(metaFile.getName())){
            String content = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(metaFile);
                // available() is taken as the whole file length, and a single read fills the
                // buffer.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                if(cipher == null){
                    cipher = new RequestCipher(cipherKey);
                }
                content = cipher.decrypt(new String(buffer, "utf-8"));
                LogUtils.debug(this, "file2Account:" + content);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(!TextUtils.isEmpty(content)){
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optString returns an empty string for a missing key, so a file without i or
                    // n yields null.
                    String bookId = jsonObject.optString("i");
                    String bookName = jsonObject.optString("n");
                    if(!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookName)){
                        book = new ShelfBook();
                        // Marked as IxneRen because only those books write a meta file.
                        book.setCustomBookType(IBook.BookType.Type_IxneRen);
                        book.setBookName(bookName);
                        book.setBookId(bookId);
                        book.setAuthorName(jsonObject.optString("an"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return book;
    }

    class BookshelfHandler extends Handler {

        /**
         * A soft reference to the manager.
         */
        private SoftReference<BookshelfManager> bookshelf;

        public BookshelfHandler(BookshelfManager bookshelf) {
            super(bookshelf.getLooper());
            this.bookshelf = new SoftReference<>(bookshelf);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the reference has been cleared, messages are dropped.
            if(bookshelf == null || bookshelf.get() == null){
                return;
            }
            // Sends each code to the enclosing manager's worker on this looper; unknown codes are
            // ignored.
            switch (msg.what){
                case MSG_LOAD_SHELF:
                    loadShelfInBackground(((Boolean)msg.obj).booleanValue());
                    break;

                case MSG_DELETE_BOOKS:
                    deleteSelectedBooks((List<ShelfBook>) msg.obj, msg.arg1 == 1);
                    break;

                case MSG_INSERT_BOOK:
                    insertBook(((ShelfBook)msg.obj));
                    break;

                case MSG_REMOVE_BOOKS:
                    removeSelectedBooks((List<ShelfBook>) msg.obj, msg.arg1 == 1);
                    break;

                case MSG_MOVE_TO_GROUP:
                    moveSelectedToGroup((List<ShelfBook>) msg.obj, msg.getData().getString("toGroupId"));
                    break;

                case MSG_AD_READY:
                    setAdvertisement(msg.obj);
                    break;
            }
        }
    }

    public void release(){
        // Only the static field is cleared, so the next getInstance builds a new manager with its
        // own worker thread.
        instance = null;
    }
}
