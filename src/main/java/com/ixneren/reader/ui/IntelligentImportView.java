/*
 * Scans external storage for book files, shows them in one list grouped by first character, and
 * lets the user tick files and add them to the bookshelf. The first onShow starts a FileScanner.
 * Its batches arrive in onScanResult and go to a HandlerThread, which appends them to fileList,
 * re-sorts it and posts refreshRunnable to copy the list into the adapter. fileList is the shared
 * state and is locked during each append and sort. Item clicks toggle entries in selectedFiles,
 * and the import button writes each unshelved selection to the shelf. stopScan halts the scanner,
 * the pending refresh and the sort thread.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.file.FileEntry;
import com.ixneren.file.FileScanner;
import com.ixneren.file.FileType;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BaseTabComponent;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntelligentImportView extends BaseTabComponent implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, FileScanner.ScanListener {

	/**
	 * Adapter over its own copy of the entries; each row is bound together with the row before it,
	 * so the group letter shows only where the first character changes.
	 */
	class CharIndexAdapter extends BaseAdapter {

		private List<FileEntry> items = new ArrayList<FileEntry>();

		@Override
		public int getCount() {
			return items.size();
		}

		public FileEntry getEntry(int index) {
			return items.get(index);
		}

		public void setItems(List<FileEntry> entrys) {
			items.clear();
			// A null or empty input just empties the list before the change is announced.
			if (entrys != null && !entrys.isEmpty()) {
				items.addAll(entrys);
			}
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return getEntry(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ItemViewHolder holder = null;
			// Rows are recycled: a row is inflated and its holder built only when no old view is
			// passed in; otherwise the holder comes back from the view tag.
			if (view == null) {
				view = inflater.inflate(
						R.layout.item_intelligent_import_layout, null);
				holder = new ItemViewHolder();
				holder.charView = (TextView) view
						.findViewById(R.id.item_intelligent_char_view);
				holder.charView
						.setOnClickListener(new CharViewClickListener(this));
				holder.fileNameView = (TextView) view
						.findViewById(R.id.item_intelligent_filename_view);
				holder.addedTag = view
						.findViewById(R.id.item_intelligent_added_tag);
				holder.checkBox = (CheckBox) view
						.findViewById(R.id.import_check_selete);
				holder.charLine = view
						.findViewById(R.id.item_intelligent_char_line_view);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			// Row 0 has no previous entry, so it always shows its letter; for rows starting A, A,
			// B, rows 0 and 2 show a letter and row 1 hides it.
			holder.bind(position != 0 ? items.get(position - 1) : null,
					items.get(position));
			return view;
		}
	}

	/**
	 * 文件排序，如果字符一样，则认为是相等的
	 * 
	 */
	private class FileNameComparator implements Comparator {

		public FileNameComparator() {
		}

		@Override
		public int compare(Object o1, Object o2) {
			return this.compareEntries((FileEntry) o1, (FileEntry) o2);
		}

		/**
		 * Compares by first character only: equal characters give 0, '#' sorts after everything
		 * else, and other characters go by char value; for example 'B' against 'A' gives 1, and
		 * '#' against 'Z' gives 1.
		 */
		public int compareEntries(FileEntry arg0, FileEntry arg1) {
			if (arg0.getFirstChar() == arg1.getFirstChar())
				return 0;
			if (arg0.getFirstChar() == '#') {
				return 1;
			} else if (arg1.getFirstChar() == '#') {
				return -1;
			} else {
				return arg0.getFirstChar() <= arg1.getFirstChar() ? -1 : 1;
			}
		}
	}

	/**
	 * 将排序线程的消息转交给线程处理，只弱引用该线程
	 */
	private static class SortResultHandler extends Handler {

		private WeakReference<FileSortThread> threadRef;

		public SortResultHandler(FileSortThread thread, Looper looper) {
			super(looper);
			threadRef = new WeakReference<FileSortThread>(thread);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the thread has been collected, the message is dropped.
			FileSortThread thread = threadRef.get();
			if (thread != null) {
				thread.dispatch(msg);
			}
		}
	}

	/**
	 * Background looper that does the append-and-sort work for each scan batch, so sorting runs on
	 * its own thread rather than the caller's.
	 */
	private class FileSortThread extends HandlerThread {

		private static final int MSG_SORT = 1;

		private SortResultHandler handler;
		/**
		 * Set after start and cleared by shutdown; submit, dispatch and sortAndAppend each check
		 * it, so work arriving after shutdown is ignored.
		 */
		private boolean running = false;

		public FileSortThread() {
			super("FileSortTask_Thread", Thread.NORM_PRIORITY);
			// The thread must be started before getLooper, which waits for the looper to be ready
			// and returns null for a thread that was never started, so the handler needs this
			// order to get a looper.
			start();
			this.running = true;
			this.handler = new SortResultHandler(this, this.getLooper());
		}

		private void sortAndAppend(List<FileEntry> entryList) {
			// Takes the same fileList lock as onScanResult while the list is grown and re-sorted.
			synchronized (fileList) {
				if (!running)
					return;
				if ((entryList != null) && (!entryList.isEmpty())) {
					fileList.addAll(entryList);
					// The whole list is re-sorted after each batch; Collections.sort is stable, so
					// entries sharing a first character keep their arrival order.
					Collections.sort(fileList, comparator);
					// Posts the refresh that copies fileList into the adapter; stopScan cancels
					// it.
					postTask(refreshRunnable);
				}
			}
		}

		@SuppressWarnings("unchecked")
		public void dispatch(android.os.Message msg) {
			if (!running)
				return;
			switch (msg.what) {
			case MSG_SORT:
				this.sortAndAppend((List<FileEntry>) msg.obj);
				break;
			default:
				break;
			}
		}

		public void shutdown() {
			// Pending sort messages are removed first; running is then cleared, so a message
			// already being dispatched is dropped, and finally the looper quits.
			this.handler.removeCallbacksAndMessages(null);
			this.running = false;
			this.quit();
		}

		public void submit(List<FileEntry> entrys) {
			if (this.running && entrys != null && !entrys.isEmpty()) {
				// Message.obtain with the handler makes it the target; the batch list itself
				// travels as obj.
				Message msg = Message.obtain(this.handler);
				msg.what = MSG_SORT;
				msg.obj = entrys;
				this.handler.sendMessage(msg);
			}
		}
	}

	private class ItemViewHolder {

		public CheckBox checkBox;
		// 字符分组
		public TextView charView;
		// 已添加标签
		public View addedTag;
		// 文件名
		public TextView fileNameView;
		// 字符分组分隔线
		public View charLine;

		public ItemViewHolder() {
		}

		public void bind(FileEntry lastEntry, FileEntry entry) {

			// The checkbox carries its entry as its tag, so onItemClick can find this row's
			// checkbox with findViewWithTag.
			checkBox.setTag(entry);
			if (lastEntry != null
					&& lastEntry.getFirstChar() == entry.getFirstChar()) {

				charView.setVisibility(View.GONE);
				charLine.setVisibility(View.GONE);
			} else {
				charView.setVisibility(View.VISIBLE);
				charLine.setVisibility(View.VISIBLE);
				charView.setText(Character.toString(entry.getFirstChar()));
			}
			fileNameView.setText(entry.getName());
			// 是否在书架中
			boolean isOnShelf = isOnShelf(entry);
			// Files already on the shelf show the added tag in place of a checkbox, and
			// onItemClick refuses to select them.
			if (isOnShelf) {
				addedTag.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
			} else {
				addedTag.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
			}

			// The check state is recomputed from selectedFiles on every bind, so a recycled row
			// never keeps another entry's tick.
			if (selectedFiles.contains(entry)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
	}

	/**
	 * A single shared refresh task, posted by the sort thread and cancelled by stopScan.
	 */
	private Runnable refreshRunnable = new RefreshListRunnable(this);
	private FileSortThread sortThread;
	private Activity activity;
	private LayoutInflater inflater;
	private ListView listView;
	private TextView charView;
	CharIndexAdapter adapter;
	/**
	 * Set on the first scan so that later onShow calls do not scan again.
	 */
	private boolean loaded;
	private FileScanner scanner;
	/**
	 * All entries found so far, kept sorted; it is appended on the sort thread under its own lock
	 * and copied into the adapter by refreshRunnable.
	 */
	List<FileEntry> fileList;

	private View rootView;

	private View bottomLayout;

	private TextView importButton;

	/**
	 * Entries the user has ticked; membership goes through contains and remove, so it depends on
	 * FileEntry equality.
	 */
	private List<FileEntry> selectedFiles;
	/**
	 * Reused scratch object for isOnShelf, refilled with each queried entry's path and type.
	 */
	private ShelfBook shelfBook;

	private FileNameComparator comparator;

	private BookshelfManager shelfManager;

	private BookshelfManager importShelf;

	public IntelligentImportView(Activity activity) {
		super("扫描本地图书");
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		shelfManager = BookshelfManager.getInstance();
		rootView = inflater.inflate(R.layout.wgt_intelligent_import_layout,
				null);
		listView = (ListView) rootView.findViewById(R.id.intelligent_listview);
		listView.setOnItemClickListener(this);
		bottomLayout = rootView.findViewById(R.id.bottom_layout);
		importButton = (TextView) rootView
				.findViewById(R.id.txt_import_book);
		importButton.setOnClickListener(this);
		charView = (TextView) rootView.findViewById(R.id.intelligent_char_view);
		listView.setOnScrollListener(this);
		adapter = new CharIndexAdapter();
		listView.setAdapter(adapter);
		fileList = new ArrayList<FileEntry>();
		selectedFiles = new ArrayList<FileEntry>();
		shelfBook = new ShelfBook();
		comparator = new FileNameComparator();
		importShelf = BookshelfManager.getInstance();
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void onShow() {
		if (!loaded)
			startScan();
	}

	@Override
	protected void onHide() {

	}

	@Override
	public void onScanResult(List<FileEntry> entrys, FileEntry currentDir) {
		synchronized (fileList) {
			// Batches that arrive before startScan, when there is no sort thread, are ignored, as
			// are empty batches; the lock is held only while the batch is posted.
			if (entrys != null && !entrys.isEmpty() && sortThread != null) {
				sortThread.submit(entrys);
			}
		}
	}

	private void setCharIndex(FileEntry entry) {
		if (entry != null) {
			// With no entry, for example an empty list, the floating index shows '#'.
			charView.setText(Character.toString(entry.getFirstChar()));
		} else {
			charView.setText(Character.toString('#'));
		}
	}

	/**
	 * 开始扫描文件
	 */
	private void startScan() {
		// loaded is set before storage is checked, so a missing storage directory is not retried
		// on a later onShow.
		loaded = true;
		// The sort thread exists before the scanner starts, so the first batch already has a
		// target.
		sortThread = new FileSortThread();
		File file = Environment.getExternalStorageDirectory();
		if (file != null) {
			scanner = new FileScanner(this);
			scanner.scan(new FileEntry(null, file));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		FileEntry entry = null;
		// firstVisibleItem indexes the adapter directly; an empty adapter leaves entry null.
		if (this.adapter != null && this.adapter.getCount() > 0) {
			entry = adapter.getEntry(firstVisibleItem);
		}
		setCharIndex(entry);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileEntry entry = adapter.getEntry(position);
		// Looks up the row's checkbox by its entry tag; the result is null if no bound row holds
		// this entry.
		CheckBox checkBox = (CheckBox) listView.findViewWithTag(entry);
		// Shelved files cannot be selected, and this check comes before the missing-checkbox
		// check.
		if (isOnShelf(entry)) {
			return;
		}
		if (checkBox == null) {
			return;
		}

		if (selectedFiles.contains(entry)) {
			selectedFiles.remove(entry);
			checkBox.setChecked(false);
		} else {
			selectedFiles.add(entry);
			checkBox.setChecked(true);
		}
		// After three files are ticked, for example, the bar shows and the button reads 导入书架（3）;
		// the bar hides again when the count drops to 0.
		bottomLayout.setVisibility(selectedFiles.size() > 0 ? View.VISIBLE
				: View.GONE);
		importButton.setText("导入书架（" + selectedFiles.size() + "）");
	}

	@Override
	protected void onDestroy() {

	}

	@Override
	public void stopScan() {
		if (scanner != null) {
			scanner.stop();
		}
		cancelTask(refreshRunnable);
		if (sortThread != null) {
			sortThread.shutdown();
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public boolean handleBack() {
		return false;
	}

	/**
	 * 判断是否在书架中
	 * 
	 * @param entry
	 *            文件实体
	 */
	private boolean isOnShelf(FileEntry entry) {

		// Only the path reaches the query, because the type set next is not passed to
		// existsByBookId; every row bind calls this, so each bind queries the database.
		shelfBook.setBookId(entry.getPath());
		shelfBook
				.setCustomBookType(FileType.EPUB.equals(entry.getFileType()) ? IBook.BookType.Type_Epub
						: IBook.BookType.Type_Txt);
		ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(activity)
				.getShelfBookDao();
		return shelfBookDao.existsByBookId(shelfBook.getBookId());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txt_import_book:
			// An empty selection only shows a toast.
			if (selectedFiles == null || selectedFiles.size() <= 0) {
				Toast.makeText(activity, "请选择需要导入的书！！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(
					activity).getShelfBookDao();

			for (FileEntry file : selectedFiles) {
				// Files already on the shelf are skipped, so importing the same selection twice
				// adds nothing new.
				if (isOnShelf(file)) {
					continue;
				}
				ShelfBook book = new ShelfBook();
				book.setBookId(file.getPath());
				book.setCustomBookType(toBookType(file));
				book.setBookName(file.getName());
				book.setLastReadTime(System.currentTimeMillis());
				importShelf.addBook(book);
			}
			// The success toast shows even when every selected file was skipped.
			Toast.makeText(activity, "已经导入书架！！！",
					Toast.LENGTH_SHORT).show();
			// Clearing the selection and refreshing rebinds every row, so imported files now show
			// the added tag instead of a checkbox.
			selectedFiles.clear();
			if (selectedFiles == null || selectedFiles.size() == 0) {
				bottomLayout.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}


	/**
	 * FREE_ALL files map to Type_IxneRen, EPUB to Type_Epub as in isOnShelf, and every other type
	 * is stored as Type_Txt.
	 */
	private IBook.BookType toBookType(FileEntry entry) {
		if (FileType.FREE_ALL.equals(entry.getFileType())) {
			return IBook.BookType.Type_IxneRen;
		}
		if (FileType.EPUB.equals(entry.getFileType())) {
			return IBook.BookType.Type_Epub;
		}
		return IBook.BookType.Type_Txt;
	}
}
