package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BookmarkListView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShelfBook;

/**
 * Full-screen form of the reader's chapter panel: the chapter list and the bookmarks of the book
 * under "book_data", one tab each.
 */
public class SlideChapterContentActivity extends AnalyticsSupportedActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_chapter_act);
        ShelfBook book = (ShelfBook) getIntent().getSerializableExtra("book_data");
        Chapter chapter = (Chapter) getIntent().getSerializableExtra("intentReaderChapterKey");

        ChapterContentView contentView = new ChapterContentView(this);
        contentView.load(book, chapter);
        BookmarkListView bookmarkView = new BookmarkListView(this);
        bookmarkView.setData(book);
        final View[] pages = {contentView, bookmarkView};
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        TextView[] tabs = {(TextView) findViewById(R.id.tabIndicatorView1), (TextView) findViewById(R.id.tabIndicatorView2)};
        ChapterTabClickListener tabListener = new ChapterTabClickListener(this);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(tabListener);
        }
    }
}
