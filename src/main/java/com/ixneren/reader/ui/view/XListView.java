package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.blossom.reader.R;

/**
 * 下拉刷新、上拉加载更多的列表：拉下头部超过其高度松手即刷新，点击底部即加载更多。
 */
public class XListView extends ListView {

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 拖动距离与头部伸出高度之比 */
    private static final float OFFSET_RADIO = 1.8f;

    private XListViewHeader header;
    View headerContent;
    int headerHeight;
    private XListViewFooter footer;
    private boolean footerAdded = false;
    private IXListViewListener listener;
    private float lastY = -1;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);
        footer = new XListViewFooter(context);
        footer.setOnClickListener(new XListViewFooterClickListener(this));
        // 头部高度在布局后才可得
        getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在最后，只加一次
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    void startLoadMore() {
        loadingMore = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            header.setVisiableHeight(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    header.setVisiableHeight((int) (deltaY / OFFSET_RADIO) + header.getVisiableHeight());
                    header.setState(header.getVisiableHeight() > headerHeight
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0 && header.getVisiableHeight() > 0) {
                    if (header.getVisiableHeight() > headerHeight) {
                        // 松手时已拉过头部高度：刷新，头部停在其高度上
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_LOADING);
                        header.setVisiableHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        header.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
