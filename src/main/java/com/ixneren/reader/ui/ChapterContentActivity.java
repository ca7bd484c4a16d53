/*
 * Shows a book's chapter list and a bookmark list as two swipeable pages under two tab titles with
 * a sliding cursor. onCreate reads the ShelfBook and an optional Chapter from the launching intent
 * and builds both page views in initViews. It then attaches ChapterPagerAdapter and calls
 * onPageSelected(0) itself, so the first tab is highlighted before any swipe. The adapter hands
 * the book to each page view whenever the pager instantiates it. onPageSelected keeps the cursor,
 * the tab colours and the refresh button in step with the current page, and the refresh button
 * shows only on the chapter page of non-TXT books.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.BookmarkListView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterContentActivity extends AnalyticsSupportedActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	String bookId;

	private String bookName;

	private ShelfBook book;


	SystemSettingSharedPreferencesUtils settingsUtils = null;

	private Chapter chapter = null;

	ChapterContentView contentView;
	private BookmarkListView bookInfoView;

	/**
	 * Tab titles use the same indexes as pageViews: 0 is the chapter page and 1 is the bookmark
	 * page.
	 */
	private TextView[] tabViews = new TextView[2];

	ViewPager viewPager;
	/**
	 * Fixed page list reused by the adapter: the same two view instances are added to and removed
	 * from the pager, never recreated.
	 */
	private List<View> pageViews = new ArrayList<>();

	// 切换页卡标题，箭头
	private ImageView tabCursor;
	private int tabWidth;// 箭头宽度
	private int cursorOffset;// tab页标题的偏移量
	/**
	 * Index of the tab where the last cursor animation ended, used as the start of the next slide.
	 */
	private int cursorBase = 0;
	/**
	 * Tab whose title is drawn in the highlight colour; starts at 0.
	 */
	private int currentIndex;

	ImageView backButton;
	private View refreshLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_act);
		Intent intent = getIntent();

		settingsUtils = new SystemSettingSharedPreferencesUtils(this);

		// The "book_data" extra is read before any check, so the launching intent must carry a
		// ShelfBook.
		book = (ShelfBook) intent.getSerializableExtra("book_data");
		bookName = book.getBookName();
		bookId = book.getBookId();
		initViews();
		TextView title = (TextView) findViewById(R.id.txt_bookname);
		if (bookName != null && !bookName.equals("")) {
			title.setText(bookName);
		}
		this.chapter = (Chapter) intent
				.getSerializableExtra("intentReaderChapterKey");

		// Without a book id the activity closes instead of building the pager.
		if (bookId != null && bookId.length() > 0) {
			LogUtils.d(this, ReaderConfig.BOOK_DIR + "/" + bookId + "/dir.ski");
			if (book == null) {
				book = new ShelfBook();
				book.setBookId(bookId);
				book.setBookName(bookName);
			}
			viewPager.setAdapter(new ChapterPagerAdapter());
			viewPager.setOnPageChangeListener(this);

			// The page-change listener does not fire for the initial page, so this call applies
			// the tab 0 colour, cursor position and refresh visibility.
			this.onPageSelected(0);
		} else {
			finish();
		}
		if (book.getBookType() != IBook.BookType.Type_Txt.ordinal()) {
			Toast.makeText(ChapterContentActivity.this, "点击刷新按钮可获取连载章节信息", Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vPager);

		tabCursor = (ImageView) findViewById(R.id.tab_indicatorView_cusor);
		// 第一个tab
		tabViews[0] = (TextView) findViewById(R.id.tabIndicatorView1);
		//second tab
		tabViews[1] = (TextView) findViewById(R.id.tabIndicatorView2);
		ChapterTagClickListener tagListener = new ChapterTagClickListener(
				ChapterContentActivity.this);
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(tagListener);
			// The tag carries the tab's index so one shared listener can tell which tab was
			// tapped.
			tabViews[i].setTag(i);
		}

		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		refreshLayout = findViewById(R.id.ll_refresh);
		refreshLayout
				.setOnClickListener(new ChapterFeedbackClickListener(this));

		contentView = new ChapterContentView(this);
		bookInfoView = new BookmarkListView(this);

		// Insertion order fixes page positions and must match tabViews: content at 0, bookmarks at
		// 1.
		pageViews.add(contentView);
		pageViews.add(bookInfoView);

		initTabCursor();// 初始化箭头（游标）
	}

	private void initTabCursor() {

		int tabCount = (pageViews.size() < 0 ? 1 : pageViews.size());
		// Each tab gets an equal share of the screen width; with two pages on a 1080 px wide
		// screen that is 540 px.
		tabWidth = GlobalApp.getInstance().getScreenWidth() / tabCount;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabCursor
				.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.width = tabWidth;
		tabCursor.setLayoutParams(layoutParams);
		// Because tabWidth is already screenWidth / tabCount, this evaluates to 0 and the cursor
		// starts flush with the left edge.
		cursorOffset = (GlobalApp.getInstance().getScreenWidth() / tabCount - tabWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// 将图层移动到初始位置
		tabCursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		// 每切换一页，游标对应移动一个单位。
		int oneTabWidth = tabWidth + cursorOffset * 2;
		// cursorBase holds the previously selected tab, so the animation starts where the cursor
		// currently sits: moving from tab 0 to tab 1 runs from 0 to 540 px.
		Animation anim = new TranslateAnimation(cursorBase * oneTabWidth,
				oneTabWidth * i, 0, 0);
		// Keeps the cursor at the animation's end position; without it the image would snap back
		// after the 300 ms slide.
		anim.setFillAfter(true);
		anim.setDuration(300);
		tabCursor.startAnimation(anim);
		cursorBase = i;

		// The old tab is reset to black before currentIndex moves, so only one title stays
		// highlighted.
		tabViews[currentIndex].setTextColor(Color.BLACK);
		currentIndex = i;
		tabViews[currentIndex].setTextColor(getResources().getColor(
				R.color.orange_font));
		if (i == 0) {
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.GONE);
		}
		// TXT books never show refresh, which overrides the page 0 rule above.
		if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
			refreshLayout.setVisibility(View.GONE);
		}
	}

	public void setBook(ShelfBook book) {
		this.book = book;
	}

	public ShelfBook getBook() {
		return book;
	}

	/**
	 * Serves the two prebuilt views from pageViews; instantiateItem returns the view itself, which
	 * is why isViewFromObject compares by identity.
	 */
	private class ChapterPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			// Data is loaded each time the pager instantiates the page, so a page the pager drops
			// and recreates shows the book again.
			if (pageViews.get(position) instanceof ChapterContentView) {
				ChapterContentView contentView = (ChapterContentView) pageViews.get(position);
				contentView
						.load(book, chapter);
			}
			else if (pageViews.get(position) instanceof BookmarkListView) {
				BookmarkListView bookmarkListView = (BookmarkListView) pageViews.get(position);
				bookmarkListView
						.setData(book);
			}
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
