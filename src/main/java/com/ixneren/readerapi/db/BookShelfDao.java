package com.ixneren.readerapi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.LocalBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BookShelfDao {

	/**
	 * The only state: it supplies database handles and the open-for-read/write checks that most
	 * methods call before querying.
	 */
	private ReaderDatabaseHelper dbHelper;

	public BookShelfDao(ReaderDatabaseHelper dbHelp) {
		dbHelper = dbHelp;
	}

	/**
	 * 根据书籍id判断书架上是否有这本书
	 * 
	 * @param bookId
	 * @return
	 */
	public boolean containsBook(String bookId) {
		// Matches rows of either booktype; local rows store their file path as bookid, so passing
		// a path also finds local books.
		String bookid = null;
		String sql = "select bookid from bookshelf where " + "bookid = ?";

		SQLiteDatabase db = null;

		try {
			// If the database cannot be opened, the book is reported as absent rather than
			// throwing.
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			return false;
		}

		if (!dbHelper.checkOpenDatabaseForRead(db)) {
			return false;
		}

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { bookId });
			// Keeps the id of the last matching row; any matching row with a non-empty id makes
			// the result true.
			while (cursor.moveToNext()) {
				bookid = cursor.getString(cursor.getColumnIndexOrThrow("bookid"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (bookid == null || bookid.equals("")) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 添加一本书
	 * 
	 * @param book
	 */
	public void addBook(ShelfBook book) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		// endTransaction in finally commits only when setTransactionSuccessful was reached; an
		// exception before it rolls the insert back.
		db.beginTransaction();
		try {
			// SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, so
			// the caller is not told about a failed insert.
			db.insert("bookshelf", null, shelfBookToValues(book));
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 添加多本书
	 * 
	 * @param books
	 */
	public void addBooks(List<ShelfBook> books) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		// All inserts share one transaction, so an exception partway through the list also
		// discards the rows already inserted by this call.
		db.beginTransaction();
		try {
			for (ShelfBook book : books) {
				db.insert("bookshelf", null, shelfBookToValues(book));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 将ShelfBook对象转换为ContentValues
	 * 
	 * @param book
	 * @return
	 */
	private ContentValues shelfBookToValues(ShelfBook book) {
		ContentValues values = new ContentValues();
		// The columns cursorToShelfBook reads back. Type "0" marks an online row.
		values.put("bookid", book.getBookId());
		values.put("bookname", book.getBookName());
		values.put("authorId", book.getAuthorId());
		values.put("authorpanname", book.getAuthorName());
		values.put("lastreadtime", book.getLastReadTime());
		values.put("booktype", "0");
		return values;
	}
	
	/**
	 * 读取杂书 ---> 遍历游标
	 * 
	 * @return
	 */
	public List<LocalBook> getLocalBooks() {
		LogUtils.d(this, "get17KShelfBooks()");
		List<LocalBook> books = new ArrayList<LocalBook>();
		// No ORDER BY, so local books come back in whatever order SQLite returns them.
		String sql = "select * from bookshelf where booktype='1'";
		LogUtils.d(this, "getL17KShelfBooks sql = \n" + sql);
		Cursor cursor = null;
		try {
			// There is no open check here; an exception from opening or reading is caught, and the
			// rows mapped before the failure are still returned.
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				books.add(cursorToLocalBook(cursor));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return books;
	}
	/**
	 * 读取在线书籍 ---> 遍历游标
	 *
	 * @return
	 */
	public List<ShelfBook> listVisible() {
		LogUtils.d(this, "get17KShelfBooks()");
		List<ShelfBook> books = new ArrayList<ShelfBook>();
		// Same pattern as getLocalBooks, restricted to online rows and mapped to ShelfBook.
		String sql = "select * from bookshelf where booktype='0'";
		LogUtils.d(this, "getL17KShelfBooks sql = \n" + sql);
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				books.add(cursorToShelfBook(cursor));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return books;
	}

	/**
	 * 将指针移到指定的位置取得指定个数的杂记忆阅读的书
	 * 
	 * @param startIndex
	 *            起点
	 * @param counts
	 *            个数
	 * @return
	 */
	public List<IBook> getBooks(int startIndex, int counts) {
		Cursor cursor = null;
		List<IBook> books = new ArrayList<IBook>();
		// Both kinds of book, most recent lastreadtime first; each row's booktype picks its mapper
		// below.
		String sql = "select * from bookshelf order by lastreadtime desc";
		LogUtils.d(this, "getL17KShelfBooks sql = \n" + sql);
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
			// Clamps startIndex to the range -1..count. moveToPosition fails at both ends, so with
			// 5 rows a startIndex of 7 becomes 5 and returns an empty list.
			if (startIndex < -1) {
				startIndex = -1;
			} else if (startIndex > cursor.getCount()) {
				startIndex = cursor.getCount();
			}
			if (cursor.moveToPosition(startIndex)) {
				// Reads at most counts rows and stops at the end of the cursor. Example: 5 rows,
				// startIndex 2, counts 10 gives rows 2, 3 and 4. A counts of zero or less returns
				// an empty list.
				for (int i = 0; i < counts; i++) {
					String booktype = cursor.getString(cursor.getColumnIndex("booktype"));
					// Anything other than "0", including a null booktype, is treated as a local
					// book.
					if (booktype!=null && booktype.equals("0")) {
						books.add(cursorToShelfBook(cursor));
					}else{
						books.add(cursorToLocalBook(cursor));
					}
					if (!cursor.moveToNext()) {
						break;
					}
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return books;
	}

	/**
	 * 获取书架中所有在线书籍
	 * 
	 * @return
	 */
	public List<ShelfBook> listUngrouped() {
		// Integer.MAX_VALUE just means "to the end", because getBooks breaks when the cursor runs
		// out. Unlike listVisible, the result keeps getBooks' newest-read-first order.
		List<IBook> books = getBooks(0, Integer.MAX_VALUE);
		List<ShelfBook> shelfBooks = new ArrayList<ShelfBook>();
		if (books != null && !books.isEmpty()) {
			for (IBook book : books) {
				if (book instanceof ShelfBook) {
					shelfBooks.add((ShelfBook) book);
				}
			}
		}
		return shelfBooks;
	}

	/**
	 * 将游标转换为ShelfBook对象
	 * 
	 * @param cursor 游标
	 * @return
	 */
	private ShelfBook cursorToShelfBook(Cursor cursor) {
		ShelfBook book = new ShelfBook();
		// getColumnIndexOrThrow throws if a column is missing. Callers catch that, and the row is
		// then dropped from their result.
		book.setBookId(cursor.getString(cursor.getColumnIndexOrThrow("bookid")));
		book.setBookName(cursor.getString(cursor
				.getColumnIndexOrThrow("bookname")));
		book.setAuthorId(cursor.getString(cursor
				.getColumnIndexOrThrow("authorId")));
		book.setAuthorName(cursor.getString(cursor
				.getColumnIndexOrThrow("authorpanname")));
		String lastReadDate = cursor.getString(cursor
				.getColumnIndex("lastreadtime"));
		// An empty or unparsable value leaves the read time unset.
		try {
			book.setLastReadTime(Long.parseLong(lastReadDate));
		} catch (Exception e) {
		}
		return book;
	}
	
	/**
	 * 将游标转换为LocalBook对象
	 * 
	 * @param cursor 游标
	 * @return
	 */
	private LocalBook cursorToLocalBook(Cursor cursor) {
		LocalBook localBook = new LocalBook();
		localBook.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("bookname")));
		// The createdate column carries the local book's last read date; localBookToValues writes
		// it back from getLastReadDate.
		localBook.setLastReadDate(cursor.getString(cursor.getColumnIndexOrThrow("createdate")));
		localBook.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("bookpath")));
		localBook.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("lastreadcontent")));
		String lastReadTime = cursor.getString(cursor.getColumnIndex("lastreadtime")); 
		long lastReadTimeLong = 0;
		// A null or empty value becomes "0", and a non-numeric value fails to parse and also
		// leaves 0. Local books therefore always get a read time, unlike cursorToShelfBook.
		lastReadTime = (lastReadTime == null || lastReadTime.equals("")) ? "0" : lastReadTime;
		try {
			lastReadTimeLong = Long.parseLong(lastReadTime);
		} catch (Exception e) {
		}
		localBook.setLastReadTime(lastReadTimeLong);
		return localBook;
	}
	
	/**
	 * 将本地书转换为ContentValues
	 * @param localBook
	 * @return
	 */
	private ContentValues localBookToValues(LocalBook localBook) {
		ContentValues values = new ContentValues();
		// The file path is stored as both bookid and bookpath, so local rows can be found by
		// either column.
		values.put("bookid", localBook.getFilePath());
		values.put("bookname", localBook.getTitle());
		values.put("bookpath", localBook.getFilePath());
		values.put("lastreadcontent", localBook.getDescription());
		values.put("createdate", localBook.getLastReadDate());
		values.put("booktype", "1");
		// The sort key goes into lastreadtime, the column getBooks orders by.
		values.put("lastreadtime", localBook.getSortKey());
		return values;
	}
	
	
	

	/**
	 * 更新一本书
	 * 
	 * @param book
	 */
	public void updateBook(ShelfBook book) {
		// Online books are updated by bookId only; local books go through updateLocalBook.
		updateOnlineBook(book);
	}

	/**
	 * 根据book.bookId更新一本在线书籍
	 * 
	 * @param book
	 */
	private void updateOnlineBook(ShelfBook book) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			// Only online rows with this bookId are rewritten, including booktype "0". If no row
			// matches, nothing changes and no row is inserted.
			db.update("bookshelf", shelfBookToValues(book),
					"bookid=? and booktype='0'", new String[] { book.getBookId() });
			db.setTransactionSuccessful();
			LogUtils.d(this, "updateBookShelf successfully");
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新一本书，根据bookPath
	 * 
	 * @param localBook
	 */
	public void updateLocalBook(LocalBook localBook) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			// Matches on bookpath without a booktype filter and rewrites bookid to the same path.
			db.update("bookshelf", localBookToValues(localBook),
					"bookpath=?", new String[] { localBook.getFilePath() });
			db.setTransactionSuccessful();
			LogUtils.d(this, "updat Local successfully");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 根据书的id删除一本书
	 * 
	 * @param bookId
	 */
	public void deleteBookById(String bookId) {
		// No booktype filter: this removes online rows and any local row whose bookid, which is
		// its path, equals the argument.
		String sql = "delete from bookshelf where bookid = ?";
		LogUtils.d(this, "delBookById sql = " + sql);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			db.execSQL(sql, new Object[] { bookId });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除本地书籍
	 * 
	 * @param bookPath
	 */
	public void deleteLocalBook(String bookPath) {
		// Restricted to local rows, so an online row that happens to have the same bookpath is
		// kept.
		String sql = "delete from bookshelf where bookpath = ? and booktype='1'";
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			db.execSQL(sql, new Object[] { bookPath });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * 删除所有书,网络书籍
	 */
	public void deleteOnlineBooks() {
		// Removes every online row and leaves local books in place.
		String sql = "delete from bookshelf where booktype='0'";
		LogUtils.d(this, "delBookById sql = " + sql);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * 删除所有书
	 */
	public void deleteAllBooks() {
		// Removes both online and local rows.
		String sql = "delete from bookshelf";
		LogUtils.d(this, "delBookById sql = " + sql);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.endTransaction();
	}

	/**
	 * 查找书架中的本地书籍
	 * 
	 * @param bookPath
	 *            书籍路径
	 * @return
	 */
	public LocalBook findLocalBook(String bookPath) {
		LocalBook localbook = null;
		// Only the first matching row is mapped; the result is null when there is no match or when
		// any step fails.
		String sql = "select * from bookshelf where "
				+ "bookpath= ? and booktype='1'";
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			return localbook;
		}
		if (!dbHelper.checkOpenDatabaseForRead(db)) {
			return localbook;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { bookPath });
			if (cursor.moveToNext()) {
				localbook = cursorToLocalBook(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return localbook;

	}


	/**
	 * 添加本地书籍
	 * 
	 * @param localBook
	 *            本地书籍
	 */
	public void addLocalBook(LocalBook localBook) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			db.insert("bookshelf", null, localBookToValues(localBook));
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取书架中在线书籍最早的创建时间
	 * 
	 * @return
	 */
	public String getMinCreateDate() {
		String minCreateDate = null;
		// An aggregate query always yields one row. With no online rows, or only null createdate
		// values, that value is NULL and the method returns null.
		String sql = "select min(createdate) from bookshelf where booktype='0'"; 
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
			if (cursor.moveToNext()) {
				minCreateDate = cursor.getString(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return minCreateDate;
	}

	/**
	 * 获取书架中在线书籍最晚的创建时间
	 * 
	 * @return
	 */
	public String getMaxCreateDate() {
		String minCreateDate = null;
		// Same as getMinCreateDate but takes the maximum. The result is null when there are no
		// online rows.
		String sql = "select max(createdate) from bookshelf where booktype='0'"; 
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
			if (cursor.moveToNext()) {
				minCreateDate = cursor.getString(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return minCreateDate;
	}

	/**
	 * 根据创建时间获取书籍Id
	 * 
	 * @param creaetTime
	 * @return
	 */
	public String getBookIdByCreateDate(String creaetTime) {
		String bookId = null;
		// Searches both booktypes; when several rows share the value, the last row the cursor
		// yields wins.
		String sql = "select bookid from bookshelf where "
				+ "createdate = ?";
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			return bookId;
		}
		if (!dbHelper.checkOpenDatabaseForRead(db)) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { creaetTime });
			while (cursor.moveToNext()) {
				bookId = cursor.getString(cursor
						.getColumnIndexOrThrow("bookid"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bookId;
	}

	public boolean hasOnlineBook(String bookId) {
		// True only for an online row, whereas containsBook also counts local rows.
		return getOnlineBook(bookId) != null;
	}
	
	/**
	 * 获取在线书籍
	 * 
	 * @param bookId
	 * @return
	 */
	public ShelfBook getOnlineBook(String bookId) {
		ShelfBook shelfBook = null;
		String sql = "select * from bookshelf where "
				+ "bookid=? and booktype='0'";
		Cursor cursor = null;
		try {
			// Any failure, including one while opening the database, results in null.
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { bookId });
			if (cursor.moveToNext()) {
				shelfBook =cursorToShelfBook(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return shelfBook;
	} 
	
	public int countOnlineBooks() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return 0;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return 0;
		}
		int num = 0;
		Cursor cursor = null;
		try {
			// A failure while opening or counting gives 0, the same as an empty shelf.
			cursor = db.rawQuery("select count(*) from bookshelf where booktype='0'", null);
			cursor.moveToFirst();
			num = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return num;
	}
	
	/**
	 * 返回书架中所有书总数(包括本地,在线)
	 * @return
	 */
	public int countBooks() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return 0;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return 0;
		}
		int num = 0;
		Cursor cursor = null;
		try {
			// Counts online and local rows together.
			cursor = db.rawQuery("select count(*) from bookshelf", null);
			cursor.moveToFirst();
			num = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return num;
	}
	
	/**
	 * 删除临时添加的在线书籍
	 */
	public void deleteTempOnlineBooks() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			return;
		}
		if (!dbHelper.checkOpenDatabaseForWrite(db)) {
			return;
		}
		db.beginTransaction();
		try {
			// Only online rows whose istempaddflag holds the text 'true' are removed; local rows
			// are kept whatever the flag holds.
			db.execSQL("delete from bookshelf where istempaddflag='true' and booktype='0'");
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

}
