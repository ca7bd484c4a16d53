/*
 * Footer row for paged lists with a progress bar and a message. showLoading and showLoadMore
 * switch between the two states. isLoading reads the state back from the progress bar's
 * visibility, so no separate flag is kept. A custom message, when given, replaces the layout's
 * text at inflation and again on setMessage.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blossom.reader.R;

/**
 * ListView分页加载更多列表。
 */
public class CommonLoadMoreView extends LinearLayout
{

    /**
     * 显示的文字消息。
     */
    private String message = "";

    private Context context;
    private ProgressBar progressBar;
    private TextView messageView;

    public CommonLoadMoreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 创造一个 CommonLoadMoreView 组件。
     *
     * @param context the context, e.g. an activity.
     */
    public CommonLoadMoreView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public CommonLoadMoreView(Context context, String message)
    {
        super(context);
        this.context = context;
        // Stored before initView so that refreshMessage can apply it once the views exist.
        this.message = message;
        initView();
    }

    public void setMessage(String message)
    {
        this.message = message;
        refreshMessage();
    }

    /**
     * 初始化View.
     */
    private void initView()
    {
        LayoutInflater mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = mInflater.inflate(R.layout.load_data_tip_layout, this, true);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        // Called after the views are found, since refreshMessage does nothing while messageView is
        // null.
        refreshMessage();
    }
    
    /**
     * 使其显示正在加载。
     */
    public void showLoading()
    {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText("加载中...");
    }
    
    /**
     *  不显示正在加载，显示MessageView。
     */
    public void showLoadMore()
    {
    	// Hiding the bar is what makes isLoading return false.
    	progressBar.setVisibility(View.GONE);
        messageView.setText("加载更多");
    }
    
    
    /**
     * 显示当前提示信息。
     */
    private void refreshMessage()
    {
        // A null or empty message leaves whatever text the layout or a show call set.
        if (messageView != null && message != null && !"".equals(message))
        {
            messageView.setText(message);
        }
    }
    
    /**
     * 判断当前是否在加载中。
     * @return true 是正在加载中。
     */
    public boolean isLoading()
    {
    	// Before any show call, this reflects the bar's initial visibility in the layout.
    	return progressBar.getVisibility() == View.VISIBLE;
    }
}
