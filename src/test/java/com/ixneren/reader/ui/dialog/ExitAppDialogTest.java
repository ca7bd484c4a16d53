package com.ixneren.reader.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookDownloadScheduler;
import com.ixneren.reader.util.AdvertisementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialog FrameActivity shows on back from the shelf tab. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {

    @Test
    public void exitReleasesTheAppsServicesAndFinishes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertisementManager.getInstance().bindAdService();
        BookDownloadScheduler scheduler = BookDownloadScheduler.getInstance();
        ExitAppDialog dialog = new ExitAppDialog(host);
        dialog.show();

        dialog.findViewById(R.id.btn_no).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        // the stopped scheduler is dropped; the next download gets a new one
        assertNotSame(scheduler, BookDownloadScheduler.getInstance());
    }

    @Test
    public void stayKeepsTheApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookDownloadScheduler scheduler = BookDownloadScheduler.getInstance();
        ExitAppDialog dialog = new ExitAppDialog(host);
        dialog.show();

        dialog.findViewById(R.id.btn_yes).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
        assertSame(scheduler, BookDownloadScheduler.getInstance());
    }
}
