package com.ixneren.reader.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewFlipperTest {

    @Test
    public void messagesFlipEveryFiveSecondsAndWrapToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationViewFlipper flipper = new NotificationViewFlipper(activity);
        activity.setContentView(flipper);
        flipper.setMessages(Arrays.asList("新书上架", "积分翻倍", "签到有礼"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新书上架", ((TextView) flipper.messageViews.get(0)).getText().toString());

        flipper.startAutoFlip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, flipper.viewPager.getCurrentItem());
        assertEquals("积分翻倍", ((TextView) flipper.messageViews.get(1)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, flipper.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, flipper.viewPager.getCurrentItem());

        flipper.stopAutoFlip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, flipper.viewPager.getCurrentItem());
    }
}
