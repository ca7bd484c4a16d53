/*
 * Lets the user browse external storage one directory at a time and put single files on or take
 * them off the bookshelf. The first onShow opens the storage root. enterDir points the FileScanner
 * at a directory, and the results come back through onScanResult, which fills the adapter and
 * restores any scroll position saved for that path. Clicking a directory saves the scroll position
 * and enters it. Clicking a file adds it to the shelf, or removes it if its path is already there.
 * handleBack climbs to the parent directory until it reaches one with no parent.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalBookView extends BaseTabComponent implements
		AdapterView.OnItemClickListener, FileScanner.ScanListener {

	private FileScanner scanner;
	private BookshelfManager shelfManager;
	private LayoutInflater inflater;
	private ListView listView;
	private View rootView;
	private TextView emptyTip;
	private LocalFileAdapter adapter;
	private ShelfBook shelfBook;
	/**
	 * Maps a directory path to the first visible row, saved when leaving for a child and reapplied
	 * when that directory's listing returns; stopScan clears it.
	 */
	private HashMap<String, Integer> scrollPositions;
	private FileEntry currentDir;
	/**
	 * Guards onShow so the root is opened only once.
	 */
	private boolean loaded;
	Activity activity;

	public LocalBookView(Activity activity) {
		super("浏览本地图书");
		this.activity = activity;
		shelfManager = BookshelfManager.getInstance();
		this.inflater = LayoutInflater.from(this.activity);
		shelfBook = new ShelfBook();
		this.rootView = this.inflater
				.inflate(R.layout.wgt_local_import_layout, null);
		this.listView = (ListView) this.rootView.findViewById(R.id.v_content_list);
		this.emptyTip = (TextView) this.rootView.findViewById(R.id.txt_tip);
		View btnGoUp = rootView.findViewById(R.id.v_goto_pre_dir);
		btnGoUp.setOnClickListener(new GoUpClickListener(this));
		adapter = new LocalFileAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		scrollPositions = new HashMap<String, Integer>();
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	protected void onHide() {

	}

	@Override
	public void onShow() {
		if (!loaded) {
			// Set before the storage check, so a missing storage directory is not retried.
			loaded = true;
			File file = Environment.getExternalStorageDirectory();
			if (file != null) {
				scanner = new FileScanner(this);
				// The scanner is created before enterDir so the root really gets scanned; with a
				// null scanner enterDir would only update the path text.
				enterDir(new FileEntry(null, file));
			}
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void onDestroy() {

	}

	@Override
	public void stopScan() {
		if (scanner != null) {
			scanner.stop();
		}
		this.scrollPositions.clear();
	}

	@Override
	public boolean handleBack() {
		// Returns true after moving to the parent, and false at a directory with no parent so the
		// caller handles back itself.
		if (this.currentDir != null && this.currentDir.getParent() != null) {
			enterDir(this.currentDir.getParent());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置当前目录
	 */
	private void enterDir(FileEntry dir) {
		currentDir = dir;
		if (scanner != null) {
			this.scanner.setDirectory(this.currentDir);
		}
		// The tip text shows the current directory's path.
		this.emptyTip.setText(dir.getPath());
	}

	@Override
	public void onScanResult(List<FileEntry> entries, FileEntry currentDir) {
		// Scan results replace the whole list, and a null or empty result clears it.
		this.adapter.setItems(entries);
		// A position is restored only for a path that was left for a child: going back up from a
		// subfolder returns to the row that was first on screen when the subfolder was opened.
		if (currentDir != null
				&& this.scrollPositions.containsKey(currentDir.getPath())) {
			this.listView.setSelection(this.scrollPositions.get(currentDir
					.getPath()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileEntry entry = adapter.getEntry(position);
		if (entry.isDirectory()) {
			// The position is stored under the parent's path, so it is reapplied when that
			// parent's listing comes back.
			if (entry.getParent() != null) {
				this.scrollPositions.put(entry.getParent().getPath(),
						this.listView.getFirstVisiblePosition());
			}
			enterDir(entry);
		} else {
			ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(
					activity).getShelfBookDao();
			ShelfBook book = new ShelfBook();
			book.setBookId(entry.getPath());
			// Stored as Type_Epub for EPUB files, otherwise as Type_Txt.
			book.setCustomBookType(FileType.EPUB.equals(entry.getFileType()) ? IBook.BookType.Type_Epub
					: IBook.BookType.Type_Txt);
			book.setBookName(entry.getTitle());
			book.setLastReadTime(System.currentTimeMillis());
			// A file already on the shelf is deleted by path and the shelf reloads; any other file
			// is added. In both cases the list refreshes so the added tag follows.
			if (isOnShelf(entry)) {
				shelfBookDao.deleteByBookId(book.getBookId());
				BookshelfManager.getInstance().reloadShelf(false);
				Toast.makeText(activity, "删除成功！！",
						Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
			} else {
				BookshelfManager.getInstance().addBook(book);
				Toast.makeText(activity, "已经导入书架！！",
						Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 判断是否在书架中
	 * 
	 * @param entry
	 *            文件实体
	 */
	private boolean isOnShelf(FileEntry entry) {

		// Existence is checked by path alone; the type set on the reused shelfBook does not reach
		// the query.
		shelfBook.setBookId(entry.getPath());
		shelfBook
				.setCustomBookType(FileType.EPUB.equals(entry.getFileType()) ? IBook.BookType.Type_Epub
						: IBook.BookType.Type_Txt);
		ShelfBookDao shelfBookDao = GlobalApp.getReaderDatabase(activity)
				.getShelfBookDao();
		return shelfBookDao.existsByBookId(shelfBook.getBookId());
	}

	class LocalFileAdapter extends BaseAdapter {
		private List<FileEntry> items = new ArrayList<FileEntry>();

		@Override
		public int getCount() {
			return items.size();
		}

		public FileEntry getEntry(int index) {
			return items.get(index);
		}

		public void setItems(List<FileEntry> entries) {
			items.clear();
			// Entries are copied into the adapter's own list, and a null or empty input empties
			// it.
			if (entries != null && !entries.isEmpty()) {
				items.addAll(entries);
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
			LocalFileHolder holder = null;
			// A row is inflated and given a holder only when no recycled view is passed in.
			if (view == null) {
				view = inflater.inflate(R.layout.rv3_import_local_item_layout,
						null);
				holder = new LocalFileHolder(view);
				view.setTag(holder);
			} else {
				holder = (LocalFileHolder) view.getTag();
			}
			FileEntry entry = getEntry(position);
			holder.bind(entry);
			return view;
		}
	}

	class LocalFileHolder {
		ImageView icon;
		TextView infoView;
		View addedTag;
		FileEntry entry;

		public LocalFileHolder(View contentView) {
			icon = (ImageView) contentView.findViewById(R.id.rv3_item_icon);
			addedTag = contentView.findViewById(R.id.rv3_added_tag);
			infoView = (TextView) contentView.findViewById(R.id.rv3_info);
		}

		public void bind(FileEntry e) {
			this.entry = e;
			icon.setImageResource(e.isDirectory() ? R.drawable.rv3_import_item_icon_dir
					: R.drawable.rv3_import_item_icon_file);
			infoView.setText(e.getName());
			// Directories never show the tag and, because of the short-circuit, never query the
			// database.
			if (e.isDirectory() || !LocalBookView.this.isOnShelf(e)) {
				addedTag.setVisibility(View.GONE);
			} else {
				addedTag.setVisibility(View.VISIBLE);
			}
		}
	}

}
