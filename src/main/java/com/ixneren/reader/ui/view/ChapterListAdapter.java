/*
 * Adapter for a chapter list built from volumes. setVolumes flattens them into one list of Volume
 * header rows and Chapter rows, and getView draws both kinds in one recycled row layout by
 * toggling which part is visible. Chapter titles are black when downloaded, or always when
 * localOnly, and grey otherwise. The current chapter gets a reading indicator and the last
 * updateCount chapters get a dot. setCurrentChapter supplies both the chapter used for the
 * indicator and the book id used for download lookups.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表Adapter
 */
public class ChapterListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Flattened rows; Volume headers are included only when there is more than one volume.
	 */
	private List<Object> items;
	private List<Volume> volumes;

	private Chapter currentChapter = null;
	private String currentBookId = null;

	private boolean localOnly = false;

	private int updateCount = 0;//最近更新的章节数

	private LinearLayout container;

	/**
	 * @param context     上下文
	 * @param chapters    章节列表
	 * @param localOnly   是否仅本地
	 * @param updateCount 最近更新数
	 */
	public ChapterListAdapter(Context context, List<Volume> chapters, boolean localOnly, int updateCount) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.localOnly = localOnly;
		this.updateCount = updateCount;
		LogUtils.debug("zxing!!!!!!!!!!", "updatecount:" + this.updateCount);
		items = new ArrayList<Object>();
		volumes = chapters;
		// A null list is ignored, leaving items empty and volumes null, so getCount is 0 and
		// getRecentChapters returns null.
		setVolumes(chapters);
	}

	/**
	 * Only items is rebuilt; callers must call notifyDataSetChanged for the list to redraw.
	 */
	public void setVolumes(List<Volume> vs) {
		if (vs != null) {
			volumes = vs;
			items.clear();
			for (Volume v : volumes) {
				// Example: two volumes of 3 and 2 chapters give 7 rows (header, 3 chapters,
				// header, 2 chapters); a single volume of 5 gives just 5 chapter rows.
				if (volumes.size() > 1) {
					items.add(v);
				}
				items.addAll(v.getChapters());
			}
		}
	}

	/**
	 * 最近的updateCount章
	 */
	public List<Chapter> getRecentChapters() {
		// Returns null when there are no volumes, an empty list when there are no chapters, and
		// null when updateCount is 0 or less or covers every chapter. Otherwise it returns the
		// tail: 10 chapters with updateCount 3 give the last 3, while updateCount 10 gives null
		// and no dots.
		if (volumes == null) {
			return null;
		}
		List<Chapter> chapters = new ArrayList<Chapter>();
		for (Volume v : volumes) {
			chapters.addAll(v.getChapters());
		}
		if (chapters.isEmpty()) {
			return chapters;
		}
		if (chapters.size() <= updateCount || updateCount <= 0) {
			return null;
		}
		// subList returns a view backed by the local list built above.
		chapters = chapters.subList(chapters.size() - updateCount, chapters.size());
		return chapters;
	}

	/**
	 * 阅读到的当前章节
	 */
	public void setCurrentChapter(Chapter currentChapter, String bookId) {
		this.currentChapter = currentChapter;
		this.currentBookId = bookId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null here, unlike getView, which indexes items directly.
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = items.get(position);
		ViewHolder holder;
		// A new row starts with its volume part, chapter part and dot hidden; a recycled row keeps
		// its old state, so each branch below resets what it shows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.checkchapter_item, null);
			holder = new ViewHolder();
			holder.volumeName = (TextView) convertView.findViewById(R.id.txt_volumename);
			holder.volumeLayout = (LinearLayout) convertView.findViewById(R.id.volumeLayout);
			holder.volumeLayout.setVisibility(View.GONE);
			holder.freeFlag = (TextView) convertView.findViewById(R.id.txt_is_free_flag);

			// 当前章节信息
			holder.chapterRootView = (RelativeLayout) convertView.findViewById(R.id.chapter_root_view);
			holder.chapterRootView.setVisibility(View.GONE);

			// 章节名称
			holder.chapterTitle = (TextView) convertView.findViewById(R.id.chapterlist_chaptertitle);
			// 阅读状态
			holder.chapterStatus = (TextView) convertView.findViewById(R.id.chapterlist_chapterstatus);
			//小黄点
			holder.pointIcon = (ImageView) convertView.findViewById(R.id.iv_point);
			holder.pointIcon.setVisibility(View.GONE);
			//阅读中
			holder.readingIndicator = (View)convertView.findViewById(R.id.v_reading_indicator);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (obj != null) {
			// The dot is hidden first so that a recycled row does not keep it.
			holder.pointIcon.setVisibility(View.GONE);
			if (obj instanceof Volume) {
				Volume v = (Volume) obj;
				if (v != null) {
					holder.volumeName.setText(v.getVolumeName());
					holder.volumeLayout.setVisibility(View.VISIBLE);
					holder.chapterRootView.setVisibility(View.GONE);
				}
				holder.freeFlag.setVisibility(View.GONE);
			} else if (obj instanceof Chapter) {
				holder.chapterRootView.setVisibility(View.VISIBLE);
				Chapter chapter = (Chapter) obj;
				holder.volumeLayout.setVisibility(View.GONE);
				holder.chapterRootView.setVisibility(View.VISIBLE);
				holder.chapterTitle.setText(chapter.getName());

				// The indicator is hidden first so that a recycled row loses its highlight unless
				// this chapter matches below.
				holder.readingIndicator.setVisibility(View.GONE);//默认不显示阅读状态

				if (localOnly) {
					// 只显示本地 章节一律视为下载，显示黑色
					holder.chapterTitle.setTextColor(Color.BLACK);
				} else {
					if (Chapter.hasDownload(currentBookId, chapter.getId())) {
						// 已经下载的章节颜色
						holder.chapterTitle.setTextColor(Color.BLACK);
					} else {
						holder.chapterTitle.setTextColor(0xffd9d9d9);
					}
				}
				//标记阅读中
				if (currentChapter != null) {
					if (chapter.getId().equals(currentChapter.getId())) {
						holder.readingIndicator.setVisibility(View.VISIBLE);
					} else {
						holder.readingIndicator.setVisibility(View.GONE);
					}
				}
				holder.chapterStatus.setText(chapter.getDesc());
				// The status colour depends on an exact match that includes the trailing space.
				if (chapter.getDesc().equals("阅读中.. ")) {
					holder.chapterStatus.setTextColor(0xffc57326);
				} else {
					holder.chapterStatus.setTextColor(0xff212121);
				}
				// The recent list is rebuilt from all volumes for every chapter row drawn;
				// contains compares with Chapter.equals.
				List<Chapter> recentChapters = getRecentChapters();

				if (recentChapters != null && recentChapters.size() > 0) {
					if (recentChapters.contains(chapter)) {
						holder.pointIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Row views cached in the row's tag, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		private TextView volumeName;//卷名
		private LinearLayout volumeLayout;//卷布局
		private TextView freeFlag; //是否收费
		private TextView chapterTitle;//章节名称
		private TextView chapterStatus;//章节阅读状态
		private ImageView pointIcon;//显示黄色的点
		private RelativeLayout chapterRootView;
		private View readingIndicator;//当前章节高亮
	}

}
