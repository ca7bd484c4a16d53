package com.ixneren.reader.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.BookDownloadScheduler;
import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.reader.util.AdvertisementService;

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
        // the service's binder as the host hands it over
        Intent ad = new Intent(host, AdvertisementService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                ad, new ComponentName(host, AdvertisementService.class), new AdvertisementService().onBind(ad));
        AdvertisementManager.getInstance().bindAdService();
        BookDownloadScheduler scheduler = BookDownloadScheduler.getInstance();
        ExitAppDialog dialog = new ExitAppDialog(host);
        dialog.show();

        // a finger on the words "确定" reaches btn_no
        tap(dialog.findViewById(R.id.common_dialog_cancel), "确定");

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

        tap(dialog.findViewById(R.id.common_dialog_confirm), "取消");

        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
        assertSame(scheduler, BookDownloadScheduler.getInstance());
    }

    /** A tap on the middle of the words shown, through the dialog's window. */
    private static void tap(View words, String shown) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ((TextView) words).getText().toString());
        int[] at = new int[2];
        words.getLocationInWindow(at);
        float x = at[0] + words.getWidth() / 2f;
        float y = at[1] + words.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        words.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        words.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
