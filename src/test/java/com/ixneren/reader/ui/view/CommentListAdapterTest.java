package com.ixneren.reader.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.blossom.reader.R;
import com.google.gson.Gson;
import com.ixneren.readerapi.entity.Extras;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListAdapterTest {

    @Test
    public void aRowBoundAgainStaysCollapsedAndOnlyItsLinkExpandsIt() {
        CommentListAdapter adapter = new CommentListAdapter(RuntimeEnvironment.getApplication());
        Extras shortOne = new Gson().fromJson("{\"subtitle\":\"好书\"}", Extras.class);
        Extras longOne = new Gson().fromJson("{\"subtitle\":\"" + "很长的评论".repeat(10) + "\"}", Extras.class);
        adapter.setComments(Arrays.asList(shortOne, longOne));

        View row = adapter.getView(0, null, null);
        row = adapter.getView(0, row, null);
        TextView more = (TextView) row.findViewById(R.id.moredesc);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("好书", ((TextView) row.findViewById(R.id.commentlist_content)).getText().toString());

        row = adapter.getView(1, row, null);
        assertEquals("详情>>", more.getText().toString());
        more.performClick();
        assertEquals("收起>>", more.getText().toString());
        assertEquals("很长的评论".repeat(10), ((TextView) row.findViewById(R.id.commentlist_content)).getText().toString());
    }
}
