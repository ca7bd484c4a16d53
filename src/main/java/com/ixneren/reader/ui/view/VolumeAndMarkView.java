/*
 * Shows a two-tab pager inside this layout, with a ChapterContentView page and a BookmarkListView
 * page and a sliding cursor under two tab labels. showBook inflates the layout once, until reset()
 * clears the initialized flag. It then builds both pages and attaches ChapterPagerAdapter, which
 * fills each page from the stored shelfBook and chapter when the pager creates it. Both tabs share
 * a VolumeMarkClickListener and carry their index as tag, while onPageSelected moves the cursor
 * and recolours the tabs. Detaching, or calling showBook without a book id, empties and hides the
 * view.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.NightModeOverlay;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VolumeAndMarkView extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private ShelfBook shelfBook;
	private String bookId;
	private SystemSettingSharedPreferencesUtils settingsUtils = null;
	private Chapter chapter = null;
	/**
	 * Index 0 labels the ChapterContentView page and index 1 the BookmarkListView page, matching
	 * the order in pages.
	 */
	private TextView[] tabViews;

	ViewPager viewPager;
	private ImageView cursorView;
	/**
	 * Set by updateCursorLayout: with two pages and width w it is (w/2 - w)/2, so -w/4.
	 */
	private int cursorOffset;
	private int viewWidth;

	private List<View> pages = new ArrayList<View>(2);

	private ChapterContentView contentView;
	private BookmarkListView pageView;
	private Context context;
	/**
	 * Index of the highlighted tab; onPageSelected turns this tab black before moving it, so it
	 * must stay in 0..1.
	 */
	private int currentPage = 0;
	/**
	 * Makes showBook a one-time call; only reset() clears it again.
	 */
	private boolean initialized;

	private NightModeOverlay themeHelper;

	public VolumeAndMarkView(Context context) {
		super(context);
		tabViews = new TextView[2];
		this.context = context;
	}

	public VolumeAndMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabViews = new TextView[2];
		this.context = context;
	}

	public void showBook(ShelfBook book, Chapter chapter) {
		// A second showBook with another book returns here without loading it; reset() must come
		// first.
		if (initialized) {
			return;
		}
		this.removeAllViews();
		this.setVisibility(View.VISIBLE);
		initialized = true;
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflate.inflate(R.layout.slide_chapter_act, this);

		this.viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		this.cursorView = (ImageView) rootView.findViewById(R.id.tab_indicatorView_cusor);
		View nightOverlay = rootView.findViewById(R.id.left_main_night_mask);
		if (!NightModeOverlay.isDayMode(context)) {
			nightOverlay.setVisibility(View.VISIBLE);
		} else {
			nightOverlay.setVisibility(View.GONE);
		}

		tabViews[0] = (TextView) rootView.findViewById(R.id.tabIndicatorView1);
		tabViews[1] = (TextView) rootView.findViewById(R.id.tabIndicatorView2);

		VolumeMarkClickListener clickListener = new VolumeMarkClickListener(VolumeAndMarkView.this);
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(clickListener);
			tabViews[i].setTag(i);
		}
		// The context must be a ReadActivity, or these casts throw ClassCastException.
		contentView = new ChapterContentView((ReadActivity) context);
		pageView = new BookmarkListView((ReadActivity) context);
		// The pages of an earlier showBook stay in the pager that reset() dropped: new ones replace them.
		pages.clear();
		pages.add(contentView);
		pages.add(pageView);
		// Must run after pages holds both entries, because the cursor offset divides by
		// pages.size(); before layout getWidth() is 0, so width and offset come out 0.
		updateCursorLayout();
		this.shelfBook = book;
		this.chapter = chapter;
		if (shelfBook != null) {
			bookId = shelfBook.getBookId();
		}

		// When book is null, bookId keeps the value from an earlier call, and a ShelfBook holding
		// only that id is built below.
		if (null != bookId && bookId.length() > 0) {
			LogUtils.debug(this, ReaderConfig.BOOK_DIR + "/" + bookId + "/dir.ski");
			if (shelfBook == null) {
				shelfBook = new ShelfBook();
				shelfBook.setBookId(bookId);
			}
			viewPager.setAdapter(new ChapterPagerAdapter());
			viewPager.setOnPageChangeListener(this);
			// Called by hand so the cursor and the orange tab colour start on page 0, since
			// setting the listener does not report the first page.
			onPageSelected(0);
		} else {
			// Without a book id the view is emptied and hidden, but initialized stays true, so
			// later showBook calls return early until reset().
			onDetachedFromWindow();
		}
	}

	private class ChapterPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View object) {

		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			// Pages are filled only when the pager creates them; destroyItem just removes the
			// view, and the pages list keeps both instances.
			if (pages.get(position) instanceof ChapterContentView) {
				((ChapterContentView) pages.get(position)).load(shelfBook, chapter);
			} else if (pages.get(position) instanceof BookmarkListView) {
				((BookmarkListView) pages.get(position)).setData(shelfBook);
			}
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across restores.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	private void updateCursorLayout() {
		int count = pages.size();
		if (count < 0)
			count = 1;
		viewWidth = this.getWidth();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		layoutParams.width = viewWidth / 2;
		cursorView.setLayoutParams(layoutParams);
		// For a width of 1080 and 2 pages: 1080/2 = 540, 540 - 1080 = -540, halved gives -270; the
		// cursor is 540 wide.
		cursorOffset = (viewWidth / count - viewWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
	}

	public void setShelfBook(ShelfBook shelfBook) {
		this.shelfBook = shelfBook;
	}

	public ShelfBook getShelfBook() {
		return shelfBook;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// With the numbers above, -270*2 + 1080 = 540, one tab's width; the cursor slides to
		// 540*position and fillAfter keeps it there.
		int oneTabWidth = cursorOffset * 2 + viewWidth;
		Animation animation = new TranslateAnimation(oneTabWidth * 0, oneTabWidth * position, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorView.startAnimation(animation);

		// The old tab is reset before currentPage changes; swapping the order would leave the
		// previous tab orange.
		tabViews[currentPage].setTextColor(Color.BLACK);
		currentPage = position;
		tabViews[currentPage].setTextColor(getResources().getColor(R.color.orange_font));

	}

	/**
	 * Clearing initialized lets the next showBook inflate and load again.
	 */
	public void reset() {
		this.removeAllViews();
		initialized = false;
		onDetachedFromWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.removeAllViews();
		this.setVisibility(View.GONE);
		if (themeHelper != null) {
			themeHelper.hide();
		}
	}
}
