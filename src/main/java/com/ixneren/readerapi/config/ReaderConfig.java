/*
 * Central constants for the reader: service base URLs, response keys, error codes, database names,
 * book file extensions, storage paths and preference keys. The storage paths derive from the
 * external storage directory, and every book subdirectory hangs off FREE_BOOK_DIR. Two fields at
 * the end are mutable statics shared by all users of the class.
 */
package com.ixneren.readerapi.config;

import android.os.Environment;

public class ReaderConfig {
    /**
     * Final primitives and string literals here are compile-time constants inlined into the
     * classes that use them, so changing one requires recompiling those callers.
     */
    public static final String TESHU_API_BASE_URL = "http://client.bookhost.example/teshuapi/rest";
    public static final String CLIENT_API_BASE_URL = "http://client.novelhost.example:8083/rest";
    public static final String VENDOR_TAG = "skymobi";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MESSAGE_KEY = "error_message";
    public static final String IS_ALLOW_WIFI_KEY = "isAllowWifi";

    public static final String BOOK_BASE_URL = "http://www.bookhost.example/books/book_0912/";

    public static final int ERROR_CODE_MINUS_20 = -20;
    public static final int ERROR_CODE_MINUS_21 = -21;
    public static final int ERROR_CODE_MINUS_22 = -22;
    public static final int ERROR_CODE_MINUS_24 = -24;
    public static final int ERROR_CODE_MINUS_25 = -25;
    /**
     * DEBUG_ENABLED is a compile-time constant, so code guarded by it is fixed when it is
     * compiled.
     */
    public static final boolean DEBUG_ENABLED = false;

    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final String BOOK_DATA = "book_data";

    public static final String DATABASE_NAME = "SKDB.db";
    public static final String DATABASE_MP3_NAME = "database.mp3";
    public static final String DATABASE_DIR = "/data/data/com.skymobi.reader/databases/";

    public static final String SKI_EXTENSION = ".ski";
    public static final String DSY_EXTENSION = ".dsy";
    public static final String EPUB_EXTENSION = ".epub";
    public static final String ZERO_TEXT = "0";
    public static final String SKI_DIR_FILE = "dir.ski";
    /**
     * This is computed once, at class initialization, so every path built from it keeps the
     * storage directory of that moment.
     */
    public static final String FREE_BOOK_DIR = Environment.getExternalStorageDirectory() + "/FreeBook";// 用户可见的目录
    public static final String HIDDEN_FREE_BOOK_DIR = Environment.getExternalStorageDirectory() + "/.freebook";// 手机中隐藏的目录
    /**
     * APK_DIR and DB_DIR end with a slash while the other directories do not, so callers must add
     * the separator themselves for the rest.
     */
    public static final String BOOK_DIR = FREE_BOOK_DIR + "/book";
    public static final String APK_DIR = FREE_BOOK_DIR + "/apk/";
    public static final String DB_DIR = FREE_BOOK_DIR + "/db/";
    public static final String IMPLANT_DIR = FREE_BOOK_DIR + "/implant";
    public static final String LOCAL_BOOK_DIR = FREE_BOOK_DIR + "/local_book";//本地书籍目录
    public static final String FB_EXTENSION = ".fb";
    public static final String DOWNLOAD_DIR = FREE_BOOK_DIR + "/download";
    
    public static final String TOKEN_ID_KEY = "tokenId";
	public static final String LBS_LOCATION_DATA_KEY = "lbs_location_data";
	public static final String LBS_SHELF_BOOKS_ID_DATA_KEY = "lbs_shelf_books_id_data";
	public static final String NEAR_LED_FLAG_INFO = "near_led_flag_info";
	public static final String EARN_INTEGRAL_DATA_KEY = "earn_integral_data_key";
	public static final String EARN_READ_TASK_KEY = "earn_read_task_key";
	
	public static final String FLAG_OFF = "0";
	public static final String FLAG_ON = "1";

    public static final int ZERO_INT = 0;

    /**
     * ENCODED_VALUE and STATE_CODE are not final, so any code may reassign them and every reader
     * of the class sees the change.
     */
    public static String ENCODED_VALUE = "aGQxZWo2MkA6MTMxNDc2MjYxOToz";

    public static int STATE_CODE = 0;
    
}
