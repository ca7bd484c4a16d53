/*
 * Plays a book-opening effect from the shelf and then starts ReadActivity for the tapped book.
 * openBook checks the book type and whether the book can be opened. animateOpen then copies the
 * shelf item's cover and size into two image views on a full-screen window overlay: the page image
 * scales toward full screen while the cover rotates away, and when the rotation ends the listener
 * launches the reader. A MessageCenter message later posts TransitionRunnable, which reverses both
 * animations toward the item's current position, and the end of that reversed run removes the
 * overlay. The static currentBook, isAnimating and whether the overlay is attached carry the state
 * between these steps.
 */
package com.ixneren.reader.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.blossom.reader.R;
import com.ixneren.reader.anim.BookCoverRotateAnimation;
import com.ixneren.reader.anim.BookScaleAnimation;
import com.ixneren.reader.ui.BookShelfFragment;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.dialog.InvalidBookDialog;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 打开一本书起始效果动画工具类
 */
public class BookOpenTransition {


	/**
	 * Static, so it is shared by every instance. openBook sets it, the animation listener launches
	 * the reader with it, updateAnimation clears it after use, and the handler compares message
	 * books against it.
	 */
	private static ShelfBook currentBook = null;

	/**
	 * Length in milliseconds of both the scale and the rotate animation.
	 */
	private static final long ANIMATION_DURATION = 800;

	private Handler handler;

	private Context context;

	private BookShelfFragment shelfFragment;

	private WindowManager windowManager;

	private AbsoluteLayout animLayout;

	private ImageView bookImage;

	private ImageView coverImage;

	private WindowManager.LayoutParams layoutParams;

	private Bitmap coverBitmap;

	/**
	 * Posted by the handler to replay the animation in reverse, and removed in release so it
	 * cannot run on a released instance.
	 */
	private Runnable drawRunnable = new TransitionRunnable(this);

	private BookScaleAnimation showAnimation;

	private BookCoverRotateAnimation hideAnimation;

	private BookshelfManager callback;

	private TransitionAnimationListener animationListener;

	private ReadSettingsSharedPreferencesUtils settings = null;

	/**
	 * Set when animateOpen starts, and cleared when the cover rotation ends or the reader is
	 * launched directly; while it is set, a second animateOpen does nothing.
	 */
	private boolean isAnimating = false;

	/**
	 * Window position of the shelf item, x then y, used to place the overlay views and as the
	 * animations' start position.
	 */
	private int[] location;
	/**
	 * Loading backgrounds drawn under the cover, chosen by getWallpaperAssetPath from the reading
	 * background and the day or night mode.
	 */
	public static final String PAGE_LOAD_BG = "wallpapers/book_page_load_bg.png";
	public static final String PAGE_LOAD_BG1 = "wallpapers/book_page_load_bg1.png";
	public static final String PAGE_LOAD_BG2 = "wallpapers/book_page_load_bg2.png";
	public static final String PAGE_LOAD_BG3 = "wallpapers/book_page_load_bg3.png";
	public static final String PAGE_LOAD_BG4 = "wallpapers/book_page_load_bg4.png";
	public static final String BLACK_LOAD_BG = "wallpapers/black_load.png";

	/**
	 * The context must be a FrameActivity, because its shelf fragment and window manager are taken
	 * here; any other context fails with ClassCastException. The handler is registered with
	 * MessageCenter right away, so release must be called to unregister it.
	 */
	public BookOpenTransition(Context context, BookshelfManager callback) {
		this.context = context;
		this.callback = callback;
		handler = new TransitionHandler(this);
		settings = new ReadSettingsSharedPreferencesUtils(this.context);
		MessageCenter.registerHandler(handler);

		shelfFragment = ((FrameActivity)context).getShelfFragment();
		windowManager = ((FrameActivity)context).getWindowManager();
		location = new int[2];
		animLayout = new AbsoluteLayout(context);
		coverImage = new ImageView(context);
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		bookImage = new ImageView(context);
		bookImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// Full-screen panel window with an alpha-capable pixel format, so parts of the overlay
		// with nothing drawn stay transparent over the activity.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
				WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
				WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.RGBA_8888);
	}

	/**
	 * A null book only clears currentBook. Online store books, offline store books with a cached
	 * folder, and TXT books whose file exists go on to animateOpen; the other cases get a toast or
	 * an InvalidBookDialog.
	 */
	public void openBook(ShelfBook book) {
		currentBook = null;
		if (book != null) {
			currentBook = book;

			//首先区分一下是epub书还是连接书城的书
			Intent intent = buildReadIntent(book);
			intent.setClass(context, ReadActivity.class);

			if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
				boolean bOnline = AndroidUtils.isOnline(context);

				if (bOnline) {
					animateOpen(book);
				} else {
					// Offline, a store book opens only if FREE_BOOK_DIR/book holds an entry named
					// after its id. A positive update count is first reset to 0 and the book is
					// passed to removeBook. The toast appears only when no entry matches and the
					// folder is not empty.
					File bookDir = new File(ReaderConfig.FREE_BOOK_DIR
							+ "/book");
					boolean bNotInBookCity = false;
					if (bookDir.exists()) {
						File[] files = bookDir.listFiles();
						for (int iIndex = 0; iIndex < files.length; iIndex++) {
							if (files[iIndex].getName().equals(
									book.getBookId())) {
								if (book.getUpdateCount() != null
										&& book.getUpdateCount() > 0) {
									book.setUpdateCount(0);
									callback.removeBook(book);
								}
								animateOpen(book);
								return;
							} else {
								bNotInBookCity = true;
							}
						}
						if (bNotInBookCity) {
							ToastUtil.showShortToast(context,
									"连接书城失败，请确保您的网络正常工作");
						}
					} else {
						ToastUtil.showShortToast(context,
								"连接书城失败，请确保您的网络正常工作");
					}

				}
			} else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
				LogUtils.log(BookOpenTransition.this,"onBookItemClick bookType  is TXT "+book.getBookId());
				String bookId = book.getBookId();
				// The id of a TXT book is checked as a file path.
				if (!TextUtils.isEmpty(bookId) && FileUtils.fileExists(bookId) ) {
					//如果书籍信息错误，就将提示框显示
					animateOpen(book);
				}else{
					InvalidBookDialog dialog = new InvalidBookDialog(context,book);
					dialog.show();
				}
			}
		}
	}

	/**
	 * Measured size, so it has meaning only after the view has been measured.
	 */
	public Pair<Integer, Integer> getViewSize(View view) {
		return Pair.create(view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	public int[] getViewLocation(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location;
	}

	/**
	 * Does nothing while an animation runs or the overlay is still attached from an earlier open.
	 * If the book has no shelf item view, the reader opens straight away with no effect.
	 */
	private void animateOpen(ShelfBook book) {
		if (isAnimating || animLayout.getParent()!= null || shelfFragment == null) {
			return;
		}
		final View itemView = shelfFragment.getBookItemView(currentBook);
		isAnimating = true;
		if (itemView != null) {
			final Pair<Integer, Integer> bookSize = getViewSize(itemView);

			location = getViewLocation(itemView);

			final ImageView clickImg = (ImageView) itemView
					.findViewById(R.id.img_book_cover);

			// The cover view shows the item's own drawable. The page view shows a loading
			// background that is loaded once and reused until resetViews recycles it.
			coverImage.setImageDrawable(clickImg.getDrawable());

			if (coverBitmap == null || coverBitmap.isRecycled()) {
				coverBitmap = loadWallpaper();
			}
			bookImage.setImageBitmap(coverBitmap);

			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					bookSize.first, bookSize.second, location[0], location[1]);

			// The overlay goes into the window before its children are added. Both children share
			// one LayoutParams with the item's size and position, and the cover is added last so
			// it draws above the page image.
			windowManager.addView(animLayout, layoutParams);
			animLayout.addView(bookImage, lp);
			animLayout.addView(coverImage, lp);

			setupAnimations(bookSize.first, bookSize.second);

			bookImage.clearAnimation();
			bookImage.startAnimation(showAnimation);

			coverImage.clearAnimation();
			coverImage.startAnimation(hideAnimation);
		} else {
			launchReader(book,false);
		}
	}

	/**
	 * The source type follows the book type, and the ReadIntent travels in the extras under the
	 * key ChapterIntent. Every call also sets the book's last read time to now.
	 */
	private Intent buildReadIntent(ShelfBook book) {
		ReadIntent readIntent = new ReadIntent();
		if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
			readIntent.setChapterId("");
			readIntent.setSourceType(SOURCE_TYPE.ST_BOOKINTRODUCTION);
		} else if (book.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
			readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE);
		} else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {  //TXT阅读
			readIntent.setChapterId("");
			readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT);
		}

		book.setLastReadTime(System.currentTimeMillis());

		Bundle bundle = new Bundle();
		Intent intent = new Intent();

		readIntent.setShelfBook(book);
		bundle.putSerializable("ChapterIntent", readIntent);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * The scale factors stretch the item to fill the screen: a 216 px wide item on a 1080 px
	 * screen gives xScale 5.0. The animations are built anew each time because updateAnimation
	 * reverses them in place. fillAfter holds the last frame until the overlay is removed.
	 */
	private void setupAnimations(int width, int height) {
		if (animationListener == null) {
			animationListener = new TransitionAnimationListener();
		}

		AccelerateDecelerateInterpolator inter = new AccelerateDecelerateInterpolator();

		float xScale = (float) (GlobalApp.getInstance().getScreenWidth()) / width;
		float yScale = (float) (GlobalApp.getInstance().getScreenHeight()) / height;

		showAnimation = null;
		showAnimation = new BookScaleAnimation(location[0], location[1], xScale, yScale, false);
		showAnimation.setInterpolator(inter);
		showAnimation.setDuration(ANIMATION_DURATION);
		showAnimation.setFillAfter(true);

		hideAnimation = null;
		// The cover turns from 0 to -145 degrees. It is the only animation given the listener, so
		// its end alone decides what happens next.
		hideAnimation = new BookCoverRotateAnimation(0, -145, location[0], location[1], xScale, yScale, false);
		hideAnimation.setInterpolator(inter);
		hideAnimation.setDuration(ANIMATION_DURATION);
		hideAnimation.setFillAfter(true);
		hideAnimation.setAnimationListener(animationListener);
	}

	/**
	 * Clears isAnimating whether or not a book is given.
	 */
	private void launchReader(ShelfBook book,boolean animated) {
		if (book != null) {
			Intent intent = buildReadIntent(book);
			intent.setClass(context, ReadActivity.class);
			context.startActivity(intent);
		}
		isAnimating = false;
	}

	/**
	 * The bitmap is detached from bookImage before it is recycled. If the overlay is not attached,
	 * removeView throws and the catch skips the steps after it.
	 */
	private void resetViews() {
		try {
			bookImage.setImageBitmap(null);
			if (coverBitmap != null && !coverBitmap.isRecycled()) {
				coverBitmap.recycle();
			}
			coverBitmap = null;
			windowManager.removeView(animLayout);
			animLayout.removeAllViews();
			hideAnimation = null;
			showAnimation = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached through the posted TransitionRunnable. It looks up the book's shelf item again,
	 * since the item may have moved, and clears currentBook so the listener cannot launch the
	 * reader a second time. Both animations are reversed from the new position only while both
	 * still run forward. With no book or no item view, the overlay is removed at once.
	 */
	final void updateAnimation() {
		if (currentBook == null) {
			resetViews();
			return;
		}
		final View itemView = shelfFragment.getBookItemView(currentBook);
		currentBook = null;
		if (itemView == null) {
			resetViews();
			return;
		}
		location = getViewLocation(itemView);
		if (showAnimation != null && !showAnimation.isReversed()
				&& hideAnimation != null && !hideAnimation.isReversed()) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) coverImage
					.getLayoutParams();
			lp.x = location[0];
			lp.y = location[1];
			coverImage.setLayoutParams(lp);
			bookImage.setLayoutParams(lp);
			showAnimation.reverse();
			showAnimation.setStartPosition(location[0], location[1]);
			bookImage.startAnimation(showAnimation);

			hideAnimation.reverse();
			hideAnimation.setStartPosition(location[0], location[1]);
			coverImage.startAnimation(hideAnimation);
		}
	}

	/**
	 * Unregisters first so no new message can post drawRunnable, then drops any pending post
	 * before removing the overlay. After this the instance cannot animate, because the image views
	 * and the context are null.
	 */
	public void release() {
		MessageCenter.unregisterHandler(handler);
		handler.removeCallbacks(drawRunnable);
		resetViews();
		showAnimation = null;
		hideAnimation = null;
		bookImage = null;
		coverImage = null;
		this.context = null;
	}

	/**
	 * Reads the image bounds first, then decodes with a sample size taken from the larger side
	 * ratio. Example: a 1080x1920 asset on a 720x1280 screen gives ratios of 1.5, and round(1.5 +
	 * 0.5) = 2 halves each side. RGB_565 uses two bytes per pixel. A null path or an IOException
	 * returns null.
	 */
	private Bitmap loadWallpaper() {
		Bitmap loadWallpaper = null;
		String assetPath = getWallpaperAssetPath();
		InputStream inputStream = null;
		try {
			if (!TextUtils.isEmpty(assetPath)) {
				inputStream = GlobalApp.getInstance().getAssets().open(assetPath);
			}
			if (inputStream != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, opts);
				inputStream.close();

				opts.inSampleSize = Math.round(Math.max(opts.outWidth * 1.0f
						/ GlobalApp.getInstance().getScreenWidth(), opts.outHeight
						* 1.0f / GlobalApp.getInstance().getScreenHeight())
						+ 0.5f);
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inJustDecodeBounds = false;
				// The bounds pass used up the first stream, so a second one is opened for the real
				// decode.
				inputStream = GlobalApp.getInstance().getAssets().open(assetPath);
				loadWallpaper = BitmapFactory.decodeStream(inputStream, null,
						opts);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return loadWallpaper;
	}

	/**
	 * Night mode always uses the black background. An empty or default wallpaper uses
	 * PAGE_LOAD_BG. Any other unlisted value returns null, so no page bitmap is loaded.
	 * settings.getBackgroundPath() must not return null.
	 */
	private String getWallpaperAssetPath() {
		String wallpaperPath = null;

		final String wp = settings.getBackgroundPath();

		if (!settings.isDayMode()) {
			wallpaperPath = BLACK_LOAD_BG;
		} else if (!wp.equals("")
				&& !wp.equals("wallpapers/book_page_bg.png")) {
			if (wp.equals("wallpapers/book_page_bg4.jpg")) {
				wallpaperPath = PAGE_LOAD_BG4;

			} else if (wp.equals("wallpapers/book_page_bg1.png")) {
				wallpaperPath = PAGE_LOAD_BG1;

			} else if (wp.equals("wallpapers/book_page_bg2.png")) {
				wallpaperPath = PAGE_LOAD_BG2;

			} else if (wp.equals("wallpapers/book_page_bg3.png")) {
				wallpaperPath = PAGE_LOAD_BG3;
			}
		} else {
			wallpaperPath = PAGE_LOAD_BG;
		}
		return wallpaperPath;
	}

	class TransitionAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		/**
		 * A forward run that ends with a book still set launches the reader, and a reversed run
		 * removes the overlay. updateAnimation clears currentBook before it reverses, so a
		 * reversed run never launches.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			isAnimating = false;
			if (hideAnimation != null) {
				if (showAnimation.isReversed()) {
					resetViews();
				} else if (!showAnimation.isReversed() && currentBook != null) {
					launchReader(currentBook,true);
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * Runs on the main looper and holds its owner only through a SoftReference, so once the owner
	 * is collected, later messages are ignored.
	 */
	static class TransitionHandler extends Handler {
		private SoftReference<BookOpenTransition> owner = null;

		TransitionHandler(BookOpenTransition transition) {
			super(Looper.getMainLooper());
			this.owner = new SoftReference<BookOpenTransition>(transition);
		}

		@Override
		public void handleMessage(Message msg) {
			BookOpenTransition transition = owner == null ? null : owner.get();
			if (transition != null) {
				switch (msg.what) {
					case MessageCenter.MSG_CODE_1282:
						// replay the transition at the book's current shelf position
						transition.handler.postDelayed(transition.drawRunnable, 50);
						break;
					case MessageCenter.MSG_CODE_1283:
						// another book is involved: drop the running transition
						Object obj = msg.obj;
						// Only a message for a book with a different id, sent while a book is
						// being opened, removes the overlay.
						if (currentBook != null &&
								obj != null && obj instanceof ShelfBook) {
							if (!currentBook.getBookId().equals(((ShelfBook) obj).getBookId())) {
								transition.resetViews();
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
