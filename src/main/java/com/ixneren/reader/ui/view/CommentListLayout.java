/*
 * Vertical LinearLayout that shows comments as stacked CommentListItem children. setData stores
 * the list, and addCommentItems appends one row per comment. Floor numbers start after a given
 * total, so repeated calls continue the count.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixneren.readerapi.entity.Extras;

import java.util.List;

public class CommentListLayout extends LinearLayout
{
    private Context context;
    private CommentListItem itemView;
    private ListView listView;
    private List<Extras> comments;

    public CommentListLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.listView = new ListView(context);
        this.initLayout();
    }

    public CommentListLayout(Context context)
    {
        super(context);
        this.context = context;
        this.listView = new ListView(context);
        this.initLayout();
    }

    private void initLayout()
    {
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(List<Extras> comments)
    {
        this.comments = comments;
    }

    public void addCommentItems(int totalCommentCount)
    {
        // Requires setData first. Example: with totalCommentCount 20 and three comments, the rows
        // are labelled 21, 22 and 23.
        int count = comments.size();
        Extras comment;
        CommentListItem commentItemView;
        for (int i = 0; i < count; i++)
        {
            comment = comments.get(i);
            commentItemView = new CommentListItem(this.context);
            // The floor number is written into the comment object itself.
            comment.setSource(String.valueOf(totalCommentCount + i + 1));
            commentItemView.setComment(comment);
            // A fresh item has expanded 0, so each new row is drawn as its preview.
            commentItemView.updateContent();
            this.addView(commentItemView);
        }
    }
}
