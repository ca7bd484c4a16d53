/*
 * Opens the "SKDB.db" file through a synchronized singleton SQLiteOpenHelper. It can seed that
 * file by copying a bundled asset into DB_PATH when no database opens there. It also defines
 * raw-SQL tables whose createTable methods run CREATE TABLE IF NOT EXISTS. onCreate only logs, so
 * these tables come from onUpgrade, upgradeFromVersion or the copied file. Separate checks report
 * whether a handle is open and unlocked before a read or write.
 */
package com.ixneren.readerapi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixneren.readerapi.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ReaderDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Used as the open helper's database name and, joined to DB_PATH, as the path that
	 * databaseExists probes and the asset copy writes.
	 */
	public static final String DB_NAME = "SKDB.db";

	/**
	 * Compared by SQLiteOpenHelper with the version stored in this file, separately from
	 * ReaderDaoMaster's version.
	 */
	public static final int DB_VERSION = 5;
	/**
	 * The Android's default system path of your application database.
	 */
	private static String DB_PATH = "/data/data/com.skymobi.reader/databases/";
	/**
	 * the unique reference to the base databasehelper object
	 */
	private static ReaderDatabaseHelper instance;

	/**
	 * Built in the constructor with this helper and reached through the singleton.
	 */
	public BookMarkDao bookMarkHelper;
	public BookShelfDao shelfBookHelper;

	/** Constructor Takes and keeps a reference of the passed context in order
	 * to access to the application assets and resources. 
	 * @param context */
	private ReaderDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		bookMarkHelper = new BookMarkDao(this);
		shelfBookHelper = new BookShelfDao(this);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		LogUtils.debug(this, "create all tables");
	}

	/**
	 * Plain CREATE TABLE, so this throws if android_metadata already exists; insertMetadataLocale
	 * then adds one 'en_US' row.
	 */
	public void createMetadataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE android_metadata ('locale' TEXT DEFAULT 'en_US')");
	}

	public void insertMetadataLocale(SQLiteDatabase db) {
		db.execSQL("INSERT INTO 'android_metadata' VALUES ('en_US');");
	}

	/**
	 * oldVersion=1   
	 *   	版本号从1升到2，需要新增tabel    
	 *   	book_mark 存放用户笔记书签
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion ==  1 && newVersion == 2) {
			// update
			ShelfBookTable.createTable(db);
			BookMarkTable.createTable(db);
		} else {
			ShelfBookTable.createTable(db);
			BookMarkTable.createTable(db);
		}
	}

	/**
	 * Synchronized so concurrent first calls build one helper; the context passed on later calls
	 * is ignored.
	 */
	public static synchronized ReaderDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ReaderDatabaseHelper(context);

		}
		return instance;
	}

	/**
	 * When no database opens at DB_PATH + DB_NAME, opening and closing through the helper first
	 * lets it create its file, then the asset copy writes the file at DB_PATH. A copy failure is
	 * rethrown as an Error with a fixed message.
	 */
	public void prepareDatabase() throws IOException {
		boolean dbExist = databaseExists();
		if (!dbExist) {
			this.getReadableDatabase().close();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {

				throw new Error("Error copying database");
			}
		}
	}

	private final Context context;

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {

		// A read-only open that throws SQLiteException, as for a missing file, leaves db null and
		// gives false. Only whether the file opens matters, and the handle is closed at once.
		SQLiteDatabase db = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}

		if (db != null) {
			db.close();
		}
		return db == null ? false : true;
	}

	/**
	 * Drops the bookshelf table and all its rows; IF EXISTS makes repeat calls harmless, and
	 * nothing here recreates it.
	 */
	public void dropBookshelf() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "drop table IF EXISTS bookshelf";
		db.execSQL(sql);
	}

	/**
	 * Copies the bundled database asset to a local file by transferring
	 * the bytestream.
	 * */
	private void copyDatabaseFromAssets() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open("database.mp3");
		// FileOutputStream truncates the target, so the asset bytes fully replace the file; the
		// nested finally blocks close the output before the input, even when a read or write
		// fails.
		try {
			// Open the output stream
			OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
			try {
				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				// read returns -1 at end of stream, which ends the 1024-byte copy loop.
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} finally {
				// Close the streams
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	/**
	 * Lock states are only logged; the result depends only on isOpen, so an open but locked handle
	 * still returns true.
	 */
	public boolean checkOpenDatabaseForWrite(SQLiteDatabase db) {

		if (db.isDbLockedByCurrentThread()) {
			LogUtils
			.debug(
					this,
					"checkOpenDatabaseforWrite(): database is locked by current thread, it is ok");
		}

		if (db.isDbLockedByOtherThreads()) {
			LogUtils.debug(this,
			"checkOpenDatabaseforWrite(): database is isDbLockedByOtherThreads");
		}

		if (!db.isOpen()) {
			LogUtils.debug(this,
			"checkOpenDatabaseforWrite(): database couldn't be open");
			return false;
		}
		return true;
	}

	/**
	 * Stricter than the write check: a lock held by this thread or another, or a closed handle,
	 * returns false. The checks run in that order and only the first match is logged.
	 */
	public boolean checkOpenDatabaseForRead(SQLiteDatabase db) {

		if (db.isDbLockedByCurrentThread()) {
			LogUtils
			.debug(
					this,
					"checkOpenDatabaseforRead(): database isDbLockedByCurrentThread");
			return false;
		} else if (db.isDbLockedByOtherThreads()) {
			LogUtils.debug(this,
			"checkOpenDatabaseforRead(): database is isDbLockedByOtherThreads");
			return false;
		} else if (!db.isOpen()) {
			LogUtils.debug(this,
			"checkOpenDatabaseforRead(): database couldn't be open");
			return false;
		}

		return true;
	}

	/**
	 * 1 to 2 only adds book_mark. Every other pair drops bookshelf with its rows and calls
	 * onCreate, which creates nothing. For example, upgradeFromVersion(3, 5) leaves no bookshelf
	 * table until ShelfBookTable.createTable runs. Both oldVersion branches run the same steps.
	 */
	public void upgradeFromVersion(int oldVersion, int newVersion) {

		if (newVersion == 2 && oldVersion == 1) {
			SQLiteDatabase db = this.getWritableDatabase();
			BookMarkTable.createTable(db);
		} else {
			if (oldVersion < 9) { 
				SQLiteDatabase db = this.getWritableDatabase();
				String sql = "drop table IF EXISTS bookshelf";

				db.execSQL(sql);

				onCreate(db);
			} else {
				SQLiteDatabase db = this.getWritableDatabase();

				String sql="drop table IF EXISTS bookshelf";

				db.execSQL(sql);

				onCreate(db);
			}
		}
	}


	/**
	 * Column names for the bookshelf table. SQL stores most counts and dates as TEXT; freechapter,
	 * bookprice and the two download chapter counts are INTEGER.
	 */
	public static class ShelfBookTable {
		public static final String TABLE_NAME = "bookshelf";

		public static final String COLUMN_BOOK_ID = "bookid";

		public static final String COLUMN_BOOK_CLASSIFICATION = "bookclassification";

		public static final String COLUMN_BOOK_CHANNEL = "bookchannel";

		public static final String COLUMN_FREE_CHAPTER = "freechapter";
		
		public static final String COLUMN_BOOK_PRICE = "bookprice";

		public static final String COLUMN_BOOK_NAME = "bookname";

		public static final String COLUMN_AUTHOR_ID = "authorId";

		public static final String COLUMN_AUTHOR_PAN_NAME = "authorpanname";

		public static final String COLUMN_COVER_IMAGE_URL = "coverimageurl";

		public static final String COLUMN_LAST_UPDATE_CHAPTER_ID = "lastupdatechapterid";

		public static final String COLUMN_LAST_UPDATE_CHAPTER_DATE = "lastupdatechapterdate";

		public static final String COLUMN_CHAPTER_COUNT = "chapterCount";

		public static final String COLUMN_CREATE_DATE = "createdate";

		public static final String COLUMN_DOWNLOAD_CHAPTER_COUNT = "downloadchaptercnt";

		public static final String COLUMN_NEED_UPDATE_CHAPTER_COUNT = "needupdatechaptercount";

		public static final String COLUMN_IS_TEMP_ADD_FLAG = "istempaddflag";

		public static final String COLUMN_LAST_READ_CONTENT = "lastreadcontent";

		public static final String COLUMN_UNREAD_CHAPTER_COUNT = "unreadchaptercount";

		public static final String COLUMN_UNREAD_CHAPTER_ID = "unreadchapterid";

		public static final String COLUMN_BOOK_PATH = "bookpath";

		public static final String COLUMN_BOOK_TYPE = "booktype";

		public static final String COLUMN_NEED_DOWNLOAD_TOTAL_CHAPTER_COUNT = "needdownloadtotalchaptercount";

		public static final String COLUMN_HAS_DOWNLOAD_CHAPTER_COUNT = "hasdownloadchaptercount";

		public static final String COLUMN_LAST_READ_TIME = "lastreadtime";

		public static final String COLUMN_IS_AUTO_PAY = "isautopay";

		public static final String COLUMN_IS_UPDATE = "isupdate";

		/** SQL to create the table */
		private static final String SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + "id"
				+ " INTEGER PRIMARY KEY autoincrement," + COLUMN_BOOK_ID + " TEXT NOT NULL," + COLUMN_BOOK_CLASSIFICATION
				+ " TEXT," + COLUMN_BOOK_CHANNEL + " TEXT," + COLUMN_FREE_CHAPTER + " INTEGER," + COLUMN_BOOK_PRICE
				+ " INTEGER," + COLUMN_BOOK_NAME + " TEXT," + COLUMN_AUTHOR_ID + " TEXT," + COLUMN_AUTHOR_PAN_NAME
				+ " TEXT," + COLUMN_COVER_IMAGE_URL + " TEXT," + COLUMN_LAST_UPDATE_CHAPTER_ID + " TEXT,"
				+ COLUMN_LAST_UPDATE_CHAPTER_DATE + " TEXT," + COLUMN_CHAPTER_COUNT + " TEXT," + COLUMN_CREATE_DATE
				+ " TEXT," + COLUMN_DOWNLOAD_CHAPTER_COUNT + " TEXT," + COLUMN_NEED_UPDATE_CHAPTER_COUNT + " TEXT,"
				+ COLUMN_IS_TEMP_ADD_FLAG + " TEXT," + COLUMN_LAST_READ_CONTENT + " TEXT," + COLUMN_UNREAD_CHAPTER_COUNT
				+ " TEXT," + COLUMN_UNREAD_CHAPTER_ID + " TEXT," + COLUMN_BOOK_PATH + " TEXT," + COLUMN_BOOK_TYPE + " TEXT,"
				+ COLUMN_IS_UPDATE + " TEXT," + COLUMN_LAST_READ_TIME + " TEXT," + COLUMN_IS_AUTO_PAY + " TEXT,"
				+ COLUMN_NEED_DOWNLOAD_TOTAL_CHAPTER_COUNT + " INTEGER," + COLUMN_HAS_DOWNLOAD_CHAPTER_COUNT
				+ " INTEGER" + ")";

		/**
		 * Logs only after execSQL returns, so a failed CREATE writes no log line.
		 */
		public static void createTable(SQLiteDatabase db) {
			db.execSQL(SQL);
			LogUtils.debug(ShelfBookTable.class, "onCreate > " + TABLE_NAME + " sql = \n " + SQL);
		}
	}

	/**
	 * Column names for book_mark; bookid is NOT NULL, so a bookmark row without a book id is
	 * rejected.
	 */
	public static class BookMarkTable {
		public static final String TABLE_NAME = "book_mark";

		public static final String COLUMN_BOOK_ID = "bookid";

		public static final String COLUMN_BOOK_NAME = "bookname";

		public static final String COLUMN_CHAPTER_ID = "chapterId";

		public static final String COLUMN_CHAPTER_NAME = "chaptername";

		public static final String COLUMN_PARAGRAPH = "paragraph";

		public final static String COLUMN_WORD = "word";

		public static final String COLUMN_CHAR_IDX = "charIdx";

		public static final String COLUMN_FB_BOOK_ID = "fbbookId";

		/**
		 * user id 
		 */
		public static final String COLUMN_USER_ID = "userId";

		public static final String COLUMN_BOOK_MARK_CONTENT = "bookMarkContent";

		public static final String COLUMN_ADD_DATE = "add_date";

		/** SQL to create the table */
		private static final String SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BOOK_ID + " TEXT NOT NULL," + COLUMN_BOOK_NAME
				+ " TEXT," + COLUMN_CHAPTER_ID + " TEXT," + COLUMN_CHAPTER_NAME + " TEXT," + COLUMN_PARAGRAPH + " TEXT,"
				+ COLUMN_WORD + " TEXT," + COLUMN_CHAR_IDX + " TEXT," + COLUMN_FB_BOOK_ID + " TEXT," + COLUMN_USER_ID
				+ " TEXT," + COLUMN_ADD_DATE + " TEXT," + COLUMN_BOOK_MARK_CONTENT + " TEXT " + ")";

		public static void createTable(SQLiteDatabase db) {
			// Logs at error level before executing, so the SQL appears even when execSQL throws.
			Log.e("BookMarkTable", " onCreate  sql = \n " + SQL);
			db.execSQL(SQL);
		}
	}

	/**
	 * Draft rows are keyed by content_path, NOT NULL PRIMARY KEY, so inserting a second row with
	 * the same path fails.
	 */
	public static class DraftTable {

		public static final String TABLE_NAME = "draft";

		/**
		 * 草稿名称
		 */
		public static final String COLUMN_DRAFT_NAME = "draftname";

		/**
		 * 草稿字数
		 */
		public static final String COLUMN_WORD_COUNT = "worldcount";

		/**
		 * 最後更新日期
		 */
		public static final String COLUMN_LAST_UPDATE_DATE = "lastupdatedate";

		/**
		 * 創建日期
		 */
		public static final String COLUMN_CREATE_DATE = "createdate";

		/**
		 * 内容路径
		 */
		public static final String COLUMN_CONTENT_PATH = "content_path";

		/** SQL to create the table */
		private static final String SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_CONTENT_PATH
				+ " TEXT NOT NULL PRIMARY KEY," + COLUMN_DRAFT_NAME + " TEXT," + COLUMN_WORD_COUNT + " TEXT,"
				+ COLUMN_LAST_UPDATE_DATE + " TEXT," + COLUMN_CREATE_DATE + " TEXT)";

		/**
		 * Logs only after execSQL returns, so a failed CREATE writes no log line.
		 */
		public static void createTable(SQLiteDatabase db) {

			db.execSQL(SQL);
			LogUtils.debug(ShelfBookTable.class, "onCreate > " + TABLE_NAME + " sql = \n " + SQL);
		}
	}
}
