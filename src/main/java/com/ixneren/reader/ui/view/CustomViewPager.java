package com.ixneren.reader.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 项目自己的 ViewPager：翻页、适配器和页面监听都由支持库的 ViewPager 完成。ItemInfo 与 SavedState
 * 是它的页面记录和保存状态的形状（ItemPositionComparator 按 position 排序，SavedStateCreator 从
 * Parcel 还原）。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 一页的记录：页面对象和它的位置
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    /**
     * 保存的状态：当前页的位置
     */
    public static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
