package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemActivitiesTest {

    @Test
    public void aboutShowsTheVersionAndItsReturnCloses() {
        SystemAboutActivity about = Robolectric.buildActivity(SystemAboutActivity.class).setup().get();
        assertEquals("当前版本：" + GlobalApp.getInstance().getVersionName(),
                ((TextView) about.findViewById(R.id.current_version)).getText().toString());

        about.findViewById(R.id.readbook_return).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpReturnCloses() {
        SystemHelpActivity help = Robolectric.buildActivity(SystemHelpActivity.class).setup().get();

        help.findViewById(R.id.readbook_return).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void exitScreenClosesOnTheExitBroadcastOnce() {
        SystemExitActivity exit = Robolectric.buildActivity(SystemExitActivity.class).setup().get();
        assertFalse(exit.isFinishing());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(SystemExitActivity.ACTION_EXIT)).size());

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(SystemExitActivity.ACTION_EXIT).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(exit.isFinishing());
        // the receiver unregistered itself
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(SystemExitActivity.ACTION_EXIT)).size());
    }
}
