/*
 * ListView adapter for comments. Each row is a CommentListItem, reused when the list hands one
 * back, and its floor label is set from the row position before it is redrawn.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.readerapi.entity.Extras;

import java.util.List;

public class CommentListAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Must be set through setComments before the list asks for its count, because getCount reads
     * its size.
     */
    private List<Extras> comments;

    /**
     * @param comments
     *            the comments to set
     */
    public void setComments(List<Extras> comments)
    {
        this.comments = comments;
    }

    public CommentListAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Rows are not exposed through getItem or getItemId, which return null and 0.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Extras item = comments.get(position);
        // Writes the 1-based floor number into the comment object itself, so row 0 is labelled
        // "1楼".
        item.setSource(String.valueOf((position + 1)));
        View itemView;
        if (convertView != null)
        {
            itemView = convertView;
        }
        else
        {
            itemView = new CommentListItem(this.context);
        }
        CommentListItem commentItem = (CommentListItem) itemView;
        commentItem.setComment(item);
        // A bound row starts collapsed; only its link toggles it.
        commentItem.reset();
        commentItem.updateContent();
        return itemView;
    }
}
