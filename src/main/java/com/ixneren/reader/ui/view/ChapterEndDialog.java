/*
 * Dialog shown at the end of a chapter with the book name, author, finished chapter and next
 * chapter. When these are given, the button, any touch on the content and either volume key
 * dismiss it. The content sits inside a FrameLayout so that show can lay a night-mode overlay view
 * on top, sized to the frame. ChapterEndLayoutListener resizes that overlay, sharing
 * overlayParams, nightModeShown and lastWidth/lastHeight with this class.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.entity.Chapter;

/**
 * 章节阅读完进入下一章节提示的dialog
 *
 */
public  class ChapterEndDialog extends Dialog {

	protected Activity activity;

	private ReadSettingsSharedPreferencesUtils settingsUtils=null;

	public ChapterEndDialog(Activity context, String bookname, String bookauthor, Chapter lastChapter, Chapter nextChapter) {
		super(context, R.style.chapter_end_dialog);
		activity = context;
		View view = null;
		contentFrame=new FrameLayout(activity);
		contentFrame.setBackgroundResource(R.color.each_item_back_color);
		setContentView(contentFrame);
		// With a non-null root, inflate attaches the layout to contentFrame and returns the root,
		// so view is contentFrame itself.
		view = LayoutInflater.from(activity).inflate(R.layout.mchapter_end_dialog, contentFrame);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		RelativeLayout dialogMainLl = (RelativeLayout) findViewById(R.id.rl_each_dialog);

		TextView tvBookName = (TextView) findViewById(R.id.txt_book_name);
		TextView tvBookAuthor = (TextView) findViewById(R.id.txt_book_author);
		TextView tvLastChapter = (TextView) findViewById(R.id.txt_first_chapter);
		TextView tvNextPagerName = (TextView) findViewById(R.id.txt_second_chapter);
		Button btnNextChapter = (Button) findViewById(R.id.each_btn_nextChapter);
		// If the name, author or last chapter is missing, the texts keep their layout defaults and
		// no listeners are attached; only back or an outside touch then cancels.
		if (!TextUtils.isEmpty(bookname) && !TextUtils.isEmpty(bookauthor) && lastChapter != null) {
			tvBookName.setText("" + bookname);
			tvBookAuthor.setText("作者：" + bookauthor);
			tvLastChapter.setText(lastChapter.getName());
			if (nextChapter != null && !TextUtils.isEmpty(nextChapter.getName())) {
				tvNextPagerName.setText("" + nextChapter.getName());
			} else
				tvNextPagerName.setVisibility(View.INVISIBLE);

			btnNextChapter.setOnClickListener(new ChapterEndDismissListener(this));
			setOnKeyListener(new ChapterEndKeyListener(this));
			view.setOnTouchListener(new ChapterEndTouchListener(this));

			
            
            contentFrame. getViewTreeObserver().addOnGlobalLayoutListener(new ChapterEndLayoutListener(this));
            
		}
	}


	@Override
	public void show() {
		super.show();
		// The day mode setting is read on every show, so a change made since the last show takes
		// effect.
		settingsUtils = new ReadSettingsSharedPreferencesUtils(activity);
		if (!settingsUtils.isDayMode()) {

			if (!nightModeShown) {
				if (nightOverlay==null) {
					nightOverlay=new View(activity);
					nightOverlay.setBackgroundColor(activity.getResources().getColor(R.color.read_night_mode_color));
					// If the frame has not been laid out yet, these sizes are 0; the layout
					// listener resizes the overlay once a pass reports a different size.
					overlayParams=new FrameLayout.LayoutParams(contentFrame.getWidth(), contentFrame.getHeight());
				}
				// nightModeShown stops the same overlay from being added twice, which would throw
				// because it already has a parent.
				contentFrame.addView(nightOverlay, overlayParams);
				nightModeShown = true;
			}
		} else {
			if (nightModeShown) {
				contentFrame.removeView(nightOverlay);
				nightModeShown = false;
			}
		}
	}
	
	
	
	

	//为给view设置遮罩层
	FrameLayout contentFrame;
	//是否处于夜间模式 
	boolean nightModeShown=false;
	//夜间模式遮罩层
	View nightOverlay;

	FrameLayout.LayoutParams overlayParams;


	/**
	 * The last size applied to the overlay, compared by ChapterEndLayoutListener to skip repeated
	 * updates; both start at 0.
	 */
	int lastHeight, lastWidth;
}
