/*
 * Holds the app's shared string keys and flags: the names of intent extras and preferences,
 * broadcast action names, and the Chinese labels of menu items. The final fields are compile-time
 * constants. The non-final statics, such as SELECTION_FLAG, DEFAULT_FLAG and the later String
 * keys, are mutable global state that any class can change at runtime.
 */
package com.ixneren.reader.constants;

/**
 * 常量
 */
public class AppConstants {
	public final static int NO_VALUE = 0;
	/**
	 * 下载应用
	 */
	public final static String DOWN_APP_ACTION = "Down_App_Action";

	/**
	 * 广告缓存名称
	 */
	public final static String ADVERTISE_CACHE_DATA = "advtise_cache_data";

	/**
	 * Web页刷新标志
	 */
	public final static String WEB_REFRESH_FLAG = "web_refresh_flag";

	/**
	 * 跳到阅读界面
	 */
	public final static String CHAPTER_INTENT = "ChapterIntent";
	/**
	 * 阅读参数名
	 */
	public final static String INTENT_READER_CHAPTER_KEY = "intentReaderChapterKey";
	/**
	 * 阅读参数名
	 */
	public final static String HIGHER_NAME = "higherName";

	/**
	 * 书的id
	 */
	public final static String BOOK_ID = "bookId";

	public final static String URL = "url";

	public final static String FROM_PUSH = "frompush";

	public final static String TYPE = "type";

	/**
	 * URL_跳转参数
	 */
	public final static String URL_SKIP = "url_skip";

	/**
	 * 书名
	 */
	public final static String BOOK_NAME = "bookName";

	/**
	 * 书的数据
	 */
	public final static String BOOK_DATA = "book_data";

	/**
	 * 作者名
	 */
	public final static String AUTHOR_PENNAME = "authorPenname";

	/**
	 * 章节id
	 */
	public final static String CHAPTER_ID = "chapterId";
	/**
	 * 搜索的关键字
	 */
	public final static String KEY_WORD = "key_word";

	/**
	 * 个推URL
	 */
	public final static String GETUI_URL = "getui_url";

	public final static String OTHER_ACTIVITY = "other_activity";

	/**
	 * 账号
	 */
	public final static String ACCOUNT_MENU = "账号";
	/**
	 * 设置
	 */
	public final static String SETTINGS_MENU = "设置";
	/**
	 * 反馈意见
	 */
	public final static String FEEDBACK_MENU = "反馈意见";
	/**
	 * 更多
	 */
	public final static String MORE_MENU = "更多";

	public final static String WORKS_COLLECTION_MENU = "作品集";

	/**
	 * 阅读界面点击标志
	 */
	public static boolean SELECTION_FLAG = false;
	/**
	 * 选中的章节
	 */
	public static String SELECTED_CHAPTER = "selectedChapter";
	public static String CHAPTER_NAME = "chapterName";
	public static int INT_ZERO = 0;
	public static int INT_ONE = 1;
	/**
	 * Copies INT_ONE's value once, when the class initializes; later writes to INT_ONE do not
	 * change this field.
	 */
	public static int INT_ONE_ALIAS = INT_ONE;

	public static String FILE_LENGTH = "fileLength";

	/**
	 * 购买图书记录KEY
	 */
	public static String BUY_BOOK_RECORD_KEY = "BUY_BOOK_RECORD";

	public static String SEND_PAD_START = "Send_Pad_Start";

	public static String SEND_MOBILE_START = "Send_Mobil_Start";

	/**
	 * 自定义颜色
	 */
	public static String CUSTOM_COLOR_KEY = "COSTOM_COLOR";
	public static String TEXTBOOK = "textbook";

	/**
	 * 默认标志
	 */
	public static boolean DEFAULT_FLAG = false;

	/**
	 * 订购广播
	 */
	public static String PAY_OK = "PayOk";

	/**
	 * 选择支付方式广播
	 */
	public static String CLICK_PAY = "ClickPay";

	/**
	 * 下载完成广播
	 */
	public static String DOWNLOAD_OK = "DownLoadOk";
}
