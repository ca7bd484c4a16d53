package com.ixneren.reader.ui.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

    @Test
    public void aSwipedRowOpensAndADataChangeClosesItAndEndsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<String>();
        SwipeListView list = new SwipeListView(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("书签一", "书签二")));
        list.setAdapter(adapter);
        list.setSwipeListener(new EmptySwipeListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
                calls.add("opened " + position + " " + toRight);
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                calls.add("closed " + position + " " + fromRight);
            }

            @Override
            public void onChoiceEnded() {
                calls.add("choice ended");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;

        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        touch(list, MotionEvent.ACTION_UP, 300, y);
        assertEquals(Arrays.asList("opened 0 true"), calls);

        adapter.add("书签三");
        assertEquals(Arrays.asList("opened 0 true", "closed 0 true", "choice ended"), calls);
    }

    @Test
    public void aSwipeDoesNotEndInALongPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> longPressed = new ArrayList<Integer>();
        SwipeListView list = new SwipeListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("书签一", "书签二"))));
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longPressed.add(position);
                return true;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;

        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        touch(list, MotionEvent.ACTION_UP, 300, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(new ArrayList<Integer>(), longPressed);
        assertFalse(row.isPressed());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
