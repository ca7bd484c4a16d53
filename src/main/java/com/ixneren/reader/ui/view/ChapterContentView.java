/*
 * Chapter list for a shelf book, shown in a pull-to-refresh ListView. load stores the book and the
 * current chapter. It then either starts a background load through VolumeListCache behind a
 * loading dialog, or reads the cached volume list directly. flattenChapters turns volumes into a
 * flat row list, and updateList builds or refreshes the ChapterListAdapter and scrolls to the
 * current chapter. buildReadIntent prepares the Intent for opening a chapter. When the view leaves
 * the window, the book's new-chapter count is reset both in the database and in FBReader's open
 * model.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.ChapterContentActivity;
import com.ixneren.reader.ui.DialogHelper;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.SlideChapterContentActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * 章节列表视图
 */

public class ChapterContentView extends LinearLayout
{

    /**
     * The ListView inside pullToRefreshList, taken from getRefreshableView in initView.
     */
    ListView chapterListView;
    // 下拉刷新控件
    PullToRefreshListView pullToRefreshList;
    /**
     * Created by the first updateList that has volumes, then reused and given new volumes on later
     * calls.
     */
    private ChapterListAdapter chapterAdapter;
    /**
     * Last volume list applied; updateList does nothing while it is null or empty.
     */
    List<Volume> volumes;
    /**
     * Set only by the Activity constructor. It stays null when the view is built from XML, and
     * then initView disables pulling.
     */
    Activity activity;

    /**
     * Volumes and chapters in display order as built by flattenChapters; updateList finds the
     * current chapter's index here.
     */
    List<Object> flatItems = new ArrayList<Object>();

    private int sourceIndex;

    /**
     * Chapter to highlight and scroll to. When null, updateList scrolls to the top.
     */
    private Chapter currentChapter = null;

    private ShelfBook shelfBook;
    /**
     * Copied from shelfBook in load, or null when there is no book; refreshBookData fetches by it.
     */
    String bookId;

    public ChapterContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ChapterContentView(Activity context)
    {
        super(context);
        this.activity = context;
        initView();
    }

    /**
     * 加载章节界面
     * 
     * @param shelfBook
     *            书架上的书
     * @param currentChapter
     *            当前章节
     */
    public void load(ShelfBook shelfBook, Chapter currentChapter)
    {
        LogUtils.debug(this, "ChapterContentView init ");
        this.shelfBook = shelfBook;
        // bookId is set before the null check, so a null book clears both fields.
        bookId = shelfBook == null ? null : shelfBook.getBookId();
        this.currentChapter = currentChapter;

        // With no book only the fields are reset; nothing is loaded or shown.
        if (shelfBook == null)
            return;

        // Online, every book goes through the background loader. Offline, IxneRen books use the
        // cached list, txt books still go through the loader, and other types load nothing.
        if (AndroidUtils.isOnline(activity))
        {
            loadBookChapters(shelfBook);

        }
        else
        {
            if (this.shelfBook.getBookType().intValue() == IBook.BookType.Type_IxneRen.ordinal())
            {
                // A null or empty cached list shows a network-error toast and leaves the current
                // rows unchanged.
                List<Volume> volumes = VolumeListCache.getInstance().readChapterList(shelfBook.getBookId());
                if (volumes == null || volumes.isEmpty())
                {
                    Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                else if (volumes != null)
                {
                	// Must be set before updateList, which reads this.volumes rather than taking a
                	// parameter.
                	this.volumes = volumes;
                    flatItems = flattenChapters(this.volumes);
                    updateList();
                }
            }
            else if (this.shelfBook.getBookType().intValue() == IBook.BookType.Type_Txt.ordinal())
            {

                loadBookChapters(this.shelfBook);
            }
        }
    }

    private void initView()
    {
        // Removes any existing children before inflating, so the layout is not stacked twice
        // inside this view.
        this.removeAllViews();
        LayoutInflater mInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mInflater.inflate(R.layout.chapter_content_view, this);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.chaptercontent_chapterlist);
        // 初始化下拉刷新的ListView控件
        pullToRefreshList.setOnRefreshListener(new ChapterRefreshListener(this));
        // Pull-from-start refresh is on only inside ReadActivity or SlideChapterContentActivity.
        // Any other host, including a null activity, gets DISABLED.
        if (activity instanceof ReadActivity)
        {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else if (activity instanceof SlideChapterContentActivity)
        {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else
        {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        chapterListView = pullToRefreshList.getRefreshableView();
        // The ll_empty_view from the inflated layout is shown while the adapter has no rows.
        chapterListView.setEmptyView(findViewById(R.id.ll_empty_view));
        chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));

    }
    
    /**
     * Shared by loadBookChapters and refreshBookData; each load replaces the reference with a new
     * dialog from DialogHelper.
     */
    Dialog loadingDialog = null;

    private void loadBookChapters(ShelfBook shelfBook)
    {
        loadingDialog = new android.app.ProgressDialog(activity);
        DialogHelper dialogHelper = new DialogHelper();
        loadingDialog = dialogHelper.createLoadingDialog(activity, "正在加载数据...");
        // Cancelable, so the back key can dismiss the dialog while the background load runs.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        // Asynchronous: this returns right after starting the load, and the result comes back
        // through ChapterRefreshListener2, which is given this view.
        VolumeListCache.getInstance().loadInBackground(shelfBook,
                new ChapterRefreshListener2(this));

    }

    /**
     * The Intent carries flags and a Serializable ReadIntent under the "ChapterIntent" key, but no
     * target class.
     */
    Intent buildReadIntent(String chapterId)
    {
        ReadIntent readIntent = new ReadIntent();
        readIntent.setChapterId(chapterId);
        readIntent.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // With NEW_TASK plus CLEAR_TOP, starting this Intent brings back an existing instance of
        // the target activity and drops the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (shelfBook != null)
        {
            readIntent.setShelfBook(shelfBook);
            // Only txt books change the source type; all other types keep ST_BOOKDIRECTORY.
            // Example: a txt book with chapterId "0" gets an empty id and ST_LOCALFILE_TXT, while
            // "12" keeps its id and gets ST_LOCALFILE_TXT_DIRECTORY.
            if (shelfBook.getBookType().intValue() == IBook.BookType.Type_Txt.ordinal())
            {
                if (TextUtils.isEmpty(chapterId) || chapterId.equals("0"))
                {
                    readIntent.setChapterId("");// 如果是txt，传空去加载第一章
                    readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT);// 进入阅读
                }
                else
                {
                    // 切换章节
                    readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT_DIRECTORY);
                }
            }
        }

        bundle.putSerializable("ChapterIntent", readIntent);
        intent.putExtras(bundle);
        return intent;
    }

    public void refreshChapters()
    {
    }

    /**
     * The fetch for bookId always runs. The loading dialog is shown only when the host is
     * ReadActivity or ChapterContentActivity.
     */
    public void refreshBookData()
    {
    	
        if (activity != null && (activity instanceof ReadActivity || activity instanceof ChapterContentActivity))
        {
        	 loadingDialog = new android.app.ProgressDialog(activity);
	        DialogHelper dialogHelper = new DialogHelper();
	        loadingDialog = dialogHelper.createLoadingDialog(activity, "正在加载数据...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        }
        VolumeListCache.getInstance().fetchChapterList(this.bookId);
    }

    /**
     * Volume headers are added only when there is more than one volume. Example: volumes A (a1,
     * a2) and B (b1) give [A, a1, a2, B, b1], while A alone gives [a1, a2]. A null list gives an
     * empty list.
     */
    List<Object> flattenChapters(List<Volume> volumes)
    {
        List<Object> flatItems = new ArrayList<Object>();
        if (volumes != null)
        {
            for (Volume volume : volumes)
            {
                if (volumes.size() > 1)
                {
                    flatItems.add(volume);
                }
                flatItems.addAll(volume.getChapters());
            }
        }
        return flatItems;
    }

    /**
     * 根据章节更新列表
     */
    final void updateList()
    {
        // While volumes is null or empty, the adapter and selection are left as they were.
        if (volumes != null && !volumes.isEmpty())
        {
            if (chapterAdapter == null)
            {
                // The adapter gets the volumes, whether the book is txt, and the shelf book's
                // update count. It therefore needs shelfBook to be set.
                chapterAdapter = new ChapterListAdapter(activity, volumes,
                        this.shelfBook.getBookType().intValue() == IBook.BookType.Type_Txt.ordinal(),
                        this.shelfBook.getUpdateCount());
                chapterListView.setAdapter(chapterAdapter);
            }
            else
            {
                chapterAdapter.setVolumes(volumes);
                chapterAdapter.notifyDataSetChanged();
            }

            if (currentChapter != null&&(flatItems!=null&&flatItems.size()>0))
            {
            	chapterAdapter.setCurrentChapter(currentChapter, bookId);
                int currentPosition = flatItems.indexOf(currentChapter);
                // The selection is the chapter's index in flatItems plus the ListView's header
                // count, because setSelection counts header rows too.
                chapterListView.setSelection(currentPosition + chapterListView.getHeaderViewsCount());
            }
            else
            {
                // Without a current chapter, the list jumps back to the first row.
                chapterListView.setSelection(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(activity).getShelfBookDao();
        // Precondition: load received a non-null shelfBook. The count is reset and saved, and a
        // failed database update is only printed.
        shelfBook.setUpdateCount(0);
        try
        {
            shelfBookDao.updateBookChapter(shelfBook);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
        // Each link is checked for null because FBReader may have no book open. The same reset is
        // then applied to the shelf book held by its model.
        if (fbreader != null && fbreader.Model != null && fbreader.Model.Book != null
                && fbreader.Model.Book.File != null && fbreader.Model.Book.File.getShelfBook() != null)
        {
            fbreader.Model.Book.File.getShelfBook().setUpdateCount(0);
        }

    }
}
