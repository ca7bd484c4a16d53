package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.ReaderTestSupport.tapAt;
import static com.ixneren.reader.ui.ReaderTestSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstGuideActivityTest {

    /** As FlashActivity.startGuideActivity opens it. */
    private FirstGuideActivity openGuide() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).get();
        flash.startGuideActivity();
        Intent guide = shadowOf(flash).getNextStartedActivity();
        assertEquals(FirstGuideActivity.class.getName(), guide.getComponent().getClassName());
        return Robolectric.buildActivity(FirstGuideActivity.class, guide).setup().get();
    }

    @Test
    public void jumpShelfOpensTheMainScreen() {
        FirstGuideActivity guide = openGuide();

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
        tapOn(pager.findViewById(R.id.jump_shelf));

        assertEquals(FrameActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aTapElsewhereOpensTheScorePageOnTheMainScreen() {
        GlobalApp.getInstance().setUserId(-1);
        FirstGuideActivity guest = openGuide();
        tapAbove(guest);
        // started activities come back latest first: the score page on top of the main screen
        assertEquals(EarnIntegralActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FrameActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        GlobalApp.getInstance().setUserId(100001);
        FirstGuideActivity member = openGuide();
        tapAbove(member);
        Intent score = shadowOf(member).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(UrlManager.getCommonUrl("cx/userscore/myscore"), score.getStringExtra("url"));
        assertEquals(FrameActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        assertTrue(member.isFinishing());
    }

    /** A tap on the page halfway between its top and the enter button. */
    private static void tapAbove(FirstGuideActivity guide) {
        View enter = guide.findViewById(R.id.jump_shelf);
        int[] at = new int[2];
        enter.getLocationInWindow(at);
        tapAt(enter.getRootView(), enter.getRootView().getWidth() / 2f, at[1] / 2f);
    }
}
