/*
 * Shows the books of one shelf group as an overlay: a full-screen background that fades in and out
 * behind a panel with an editable group name, a select-all toggle and a drag-enabled grid. A host
 * calls show() with a group and a selection-mode flag. The books are sorted through
 * BookshelfManager and handed to a ShelfBookAdapter, and the panel and background then animate in.
 * Selection state lives in the shared ShelfBookCache, so after each toggle the select button, the
 * adapter and the host (through GroupLayoutListener) are refreshed together. hide() plays the exit
 * animations and passes the panel animation's callbacks to hideListener.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfBookCache;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShelfBookGroup;

import java.util.ArrayList;
import java.util.List;

public class ShelfBooksGroupLayout extends FrameLayout implements View.OnClickListener {
	Context context;
	
	/**
	 * The group being displayed, set by show(). The select toggle, rename and refresh paths all
	 * read it, so show() must have been called with a non-null group before they run.
	 */
	ShelfBookGroup group;
	private View groupLayout;
	TextView selectView;
	ClearEditText nameView;
	View okView;
	private DragGridView gridView;
	private ShelfBookAdapter adapter;
	
	/**
	 * While true, clicks on the select-all button are ignored. It is exposed through isBusy().
	 */
	boolean busy;
	boolean selectMode;
	
	GroupLayoutListener listener;
	
	private View bgView;
	
	/**
	 * Both fade animations are created on first use and reused for every later hide or show.
	 */
	private Animation hideAnim;
	private Animation showAnim;
	
	private Animation.AnimationListener hideListener = new ShelfHideAnimationListener(this);
	
	/**
	 * Callbacks to the hosting screen. They fire after a new name is saved and after the
	 * select-all toggle changes ShelfBookCache.
	 */
	public interface GroupLayoutListener {
		void onGroupRenamed();
		void onSelectChanged();
		void onHide();
	}
	
	public ShelfBooksGroupLayout(Context context) {
		super(context);
		init(context);
	}
	
	public ShelfBooksGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShelfBooksGroupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Shared by all three constructors. The inflated layout must contain every id looked up here,
	 * and the adapter starts with no books until setBooks() supplies them.
	 */
	private void init(Context context) {
		this.context = context;
		setOnClickListener(new ShelfSearchClickListener(this));
		LayoutInflater.from(context).inflate(R.layout.ygz220_shelf_group_layout, this);
		
		bgView = findViewById(R.id.wgt_group_bg_view);
		// The background is sized to the full screen in pixels rather than to this view, so the
		// dim layer covers everything behind the panel.
		LayoutParams bgParams = new LayoutParams(GlobalApp.getInstance().getScreenWidth(), 
		        GlobalApp.getInstance().getScreenHeight());
		bgView.setLayoutParams(bgParams);
		
		groupLayout = findViewById(R.id.wgt_group_layout);
		LayoutParams params = (LayoutParams) groupLayout.getLayoutParams();
		// Panel height is three quarters of the screen height, truncated: a 1920 px screen gives
		// 1440 px. Existing layout params are reused when present, so other attributes from the
		// XML survive.
		int height = (int) (GlobalApp.getInstance().getScreenHeight() * 0.75);
		if (params == null) {
			params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = height;
		}
		groupLayout.setLayoutParams(params);
		

		findViewById(R.id.wgt_group_title_layout).setOnClickListener(this);
		
		selectView = (TextView) findViewById(R.id.wgt_group_select_view);
		selectView.setVisibility(View.GONE);
		selectView.setOnClickListener(this);
		
		nameView = (ClearEditText) findViewById(R.id.wgt_group_name_view);
		nameView.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		
		okView = findViewById(R.id.wgt_group_ok_view);
		// INVISIBLE rather than GONE keeps the confirm button's space reserved in the title row.
		okView.setVisibility(View.INVISIBLE);
		okView.setOnClickListener(this);
		
		gridView = (DragGridView) findViewById(R.id.wgt_group_gridview);
		// Horizontal grid padding is 6% of the screen width on each side: a 1080 px screen gives
		// 64 px (64.8 truncated). Top and bottom padding stay as inflated.
		int sidePadding = (int) (GlobalApp.getInstance().getScreenWidth() * 0.06);
		gridView.setPadding(sidePadding, gridView.getPaddingTop(), sidePadding, gridView.getPaddingBottom());
		adapter = new ShelfBookAdapter(context, null, gridView);
		gridView.setAdapter(adapter);
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		gridView.setOnItemLongClickListener(listener);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}
	
	public void setShelfGroupLayoutListener(GroupLayoutListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view) {
	    
		switch (view.getId()) {
		case R.id.wgt_group_select_view:
			// Toggles between all of the group's books and none of them. If ShelfBookCache already
			// holds every one, they are removed; otherwise all are added. Then the button label,
			// the grid and the host are refreshed, in that order.
			if (selectMode && !busy){
				if (ShelfBookCache.containsAllBooks(group.getBooks())){
					ShelfBookCache.removeBooks(group.getBooks());
				} else {
					ShelfBookCache.addBooks(group.getBooks());
				}
				updateSelectButton();
				adapter.notifyDataSetChanged();
				listener.onSelectChanged();
			}
			break;
		case R.id.wgt_group_ok_view:
			// The name is trimmed first, so a name made only of spaces counts as empty and is
			// rejected with a toast.
			String name = nameView.getEditableText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showShortToast(context, "群组名称不能为空!");
				return;
			}
			// An unchanged name skips the duplicate check and the save, and only drops focus. A
			// name already used by another group shows a toast and keeps focus so the user can
			// edit it.
			if (!name.equals(group.getGroupName())) {
				if (BookshelfManager.getInstance().hasGroup(name)) {
					ToastUtil.showShortToast(context, "群组名称已经存在!");
					return;
				}
				group.setGroupName(name);
				BookshelfManager.getInstance().saveGroup(group);
				listener.onGroupRenamed();
			}
			nameView.clearFocus();
			break;
		}
	}

	/**
	 * The panel is set to GONE before its exit animation starts; the animation still plays, and
	 * isShowing() reports false from here on. The outer view's own visibility is not changed in
	 * this method.
	 */
	public void hide() {
		groupLayout.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.rv3_common_dialog_exit);
		anim.setAnimationListener(hideListener);
		groupLayout.clearAnimation();
		groupLayout.startAnimation(anim);
		
		if (hideAnim == null) {
			hideAnim = new AlphaAnimation(1, 0);
			hideAnim.setDuration(300);
		}
		bgView.clearAnimation();
		bgView.startAnimation(hideAnim);
	}
	
	/**
	 * Books and selection mode are refreshed on every call. The enter animations and the name text
	 * are applied only when this view is not already visible, so calling show() again while open
	 * just reloads the grid.
	 */
	public void show(ShelfBookGroup group, boolean selectMode) {
		this.selectMode = selectMode;
		this.group = group;
		if (this.group != null) {
			List<ShelfBook> books = this.group.getBooks();
			BookshelfManager.getInstance().sortShelf(books);
			setBooks(books, selectMode);
		}
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			groupLayout.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.rv3_common_dialog_enter);
			groupLayout.clearAnimation();
			groupLayout.startAnimation(anim);
			
			if (this.group != null) {
				nameView.setText(this.group.getGroupName());
			}
			if (showAnim == null) {
				showAnim = new AlphaAnimation(0.0f, 1.0f);
				showAnim.setDuration(300);
			}
			bgView.clearAnimation();
			bgView.startAnimation(showAnim);
		}
	}
	
	public ShelfBookGroup getShelfGroup() {
		return group;
	}
	
	/**
	 * The select button is updated before the list check. A null or empty list leaves the adapter
	 * holding the books it had before.
	 */
	public void setBooks(List<ShelfBook> list, boolean selectMode){
		this.selectMode = selectMode;
		updateSelectButton();
		List<IBook> books = new ArrayList<IBook>();
		if (list != null && !list.isEmpty()){
			books.addAll(list);
			
			adapter.setBooks(books, selectMode);
		}
	}
	
	/**
	 * The label reads cancel when every book of the group is in ShelfBookCache, and select-all
	 * otherwise. In select mode this requires group to be non-null.
	 */
	private void updateSelectButton(){
		if (selectMode){
			selectView.setVisibility(View.VISIBLE);
			if (selectMode){
				if (ShelfBookCache.containsAllBooks(group.getBooks())){
					selectView.setText(R.string.do_set_cancel);
                }else{
                	selectView.setText(R.string.do_set_all);
                }
			}
		} else {
			selectView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The adapter always receives the new mode. The select button is updated only while the panel
	 * is showing, because updateSelectButton reads the current group.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		adapter.setSelectMode(this.selectMode);
		if (isShowing()) {
			updateSelectButton();
		}
		adapter.notifyDataSetChanged();
	}
	
	public ShelfBookAdapter getAdapter() {
		return adapter;
	}
	
	public DragGridView getGridView() {
		return gridView;
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	/**
	 * Both the overlay and the inner panel must be visible. Right after hide() the panel is GONE,
	 * so this returns false even while the outer view is still visible.
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE && 
				groupLayout.getVisibility() == View.VISIBLE;
	}

    /**
     * Valid only after a layout pass; before the grid has been measured this returns 0.
     */
    public int getGridViewHeight() {
        return gridView.getMeasuredHeight();
    }

    public void scrollGridBy(int x, int y) {
        gridView.smoothScrollBy(x, y);
    }

    /**
     * Applies the same sort and reload as show() without any animation, then refreshes the adapter
     * even when group is null.
     */
    public void refreshBooks(boolean selectMode) {
        if (group != null) {
            List<ShelfBook> books = group.getBooks();
            BookshelfManager.getInstance().sortShelf(books);
            setBooks(books, selectMode);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the select button label, which depends on whether every book of the group is in
     * ShelfBookCache.
     */
    public void onBookChanged(IBook book, boolean isLastReadChanged) {
        updateSelectButton();
    }

    public void refresh() {
        getShelfGroup();
    }
}
