package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftGuidePopupWindowTest {

    @Test
    public void tappingTheGiftSavesTodayAndOpensMyScore() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        GiftGuidePopupWindow popup = new GiftGuidePopupWindow(shelf);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.mask_guide_gift_view).performClick();

        assertFalse(popup.isShowing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                shelf.getSharedPreferences("system_settings", Context.MODE_PRIVATE).getString("gift_guide_date", null));
        Intent score = shadowOf(shelf).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(UrlManager.getCommonUrl("cx/userscore/myscore"), score.getStringExtra("url"));
    }

    @Test
    public void aTapElsewhereOnlyDismisses() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        GiftGuidePopupWindow popup = new GiftGuidePopupWindow(shelf);
        popup.show();

        popup.getContentView().performClick();

        assertFalse(popup.isShowing());
        assertNull(shadowOf(shelf).getNextStartedActivity());
        assertNull(shelf.getSharedPreferences("system_settings", Context.MODE_PRIVATE).getString("gift_guide_date", null));
    }
}
