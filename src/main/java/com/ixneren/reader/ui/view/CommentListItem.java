/*
 * One comment row with index, content, user, title and a detail link. updateContent both draws the
 * row and flips the expanded flag, so each call alternates between a 30-character preview and the
 * full text. A click on the link simply calls it again. Callers that reuse a row call reset first
 * so it starts from the preview.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.readerapi.entity.Extras;

public class CommentListItem extends LinearLayout implements View.OnClickListener
{

    private Extras comment;
    private Context context;
    private TextView indexView;
    private TextView contentView;
    private TextView userNameView;
    private TextView dateView;
    private TextView titleView;
    private TextView moreView;
    /**
     * 0 means the next updateContent draws the preview; any other value means it draws the full
     * text.
     */
    private int expanded;

    public CommentListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.expanded = 0;
        this.context = context;
        initView();
    }

    public CommentListItem(Context context)
    {
        super(context);
        this.expanded = 0;
        this.context = context;
        initView();
    }

    private void initView()
    {
        LayoutInflater mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mInflater.inflate(R.layout.bookintroduction_comment_item, this, true);
        this.indexView = (TextView) findViewById(R.id.commentlist_index);
        this.contentView = (TextView) findViewById(R.id.commentlist_content);
        this.userNameView = (TextView) findViewById(R.id.commentlist_username);
        this.dateView = (TextView) findViewById(R.id.commentlist_createdate);
        this.titleView = (TextView) findViewById(R.id.commentlist_title);
        this.moreView = (TextView) findViewById(R.id.moredesc);
        this.moreView.setOnClickListener(this);
    }

    public void setComment(Extras comment)
    {
        this.comment = comment;
    }

    /**
     * 更新控件内容
     */
    public void updateContent()
    {
        String content = "";
        String moreBtn;
        if (this.expanded == 0)
        {
            // Subtitles longer than 30 characters are cut to 30 plus "..." and show the 详情>> link.
            // Shorter ones show in full with the link hidden. Example: a 45-character subtitle
            // displays 33 characters.
            if (this.comment.getSubtitle().length() > 30)
            {
                content = this.comment.getSubtitle().substring(0, 30);
                moreBtn = "详情>>";
                this.moreView.setVisibility(View.VISIBLE);
                content += "...";
            }
            else
            {
                moreBtn = "详情>>";
                content = this.comment.getSubtitle();
                this.moreView.setVisibility(View.GONE);
            }
            // Set after drawing the preview, so the next call, made by a click, shows the full
            // text.
            this.expanded += 1;
        }
        else
        {
            moreBtn = "收起>>";
            content = this.comment.getSubtitle();
            this.moreView.setVisibility(View.VISIBLE);
            // Back to 0, so the next click shows the preview again.
            this.expanded = 0;
        }
        // Requires setComment first. getSource should already hold the floor number written by the
        // adapter or the layout.
        this.indexView.setText(this.comment.getSource() + "楼");
        this.contentView.setText(content);
        this.moreView.setText(moreBtn);
        this.userNameView.setText(this.comment.getImageUrl());
        this.titleView.setText(this.comment.getTitle());
    }

    public void reset()
    {
        this.expanded = 0;
    }

    @Override
    public void onClick(View v)
    {
        this.updateContent();
    }
}
