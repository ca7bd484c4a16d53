package com.ixneren.reader.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.app.res.ResourceIds;
import com.blossom.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewHeaderTest {

    @Test
    public void headerInflatesItsLayoutAndFollowsThePullStates() {
        assertEquals(ResourceIds.Layouts.flash_act, R.layout.flash_act);
        XListViewHeader header = new XListViewHeader(RuntimeEnvironment.getApplication());
        TextView hint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        View progress = header.findViewById(R.id.xlistview_header_progressbar);

        header.setState(XListViewHeader.STATE_READY);
        assertEquals("松开刷新数据", hint.getText().toString());
        header.setState(XListViewHeader.STATE_LOADING);
        assertEquals("正在加载...", hint.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        header.setState(XListViewHeader.STATE_NORMAL);
        assertEquals("下拉刷新", hint.getText().toString());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }
}
