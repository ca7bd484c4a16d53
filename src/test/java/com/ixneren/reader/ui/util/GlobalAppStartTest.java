package com.ixneren.reader.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** No @Config(application): Robolectric creates the manifest's application, GlobalApp. */
@RunWith(RobolectricTestRunner.class)
public class GlobalAppStartTest {

    @Test
    public void manifestApplicationStartsAsGlobalApp() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GlobalApp);
        GlobalApp app = (GlobalApp) application;
        assertSame(app, GlobalApp.getInstance());
        // onCreate ran to its end: the manifest values are read and the image options are built.
        assertEquals("1000", app.getCnid());
        assertNotNull(app.getDefaultImageOptions());
        assertNotNull(app.getShelfImageOptions());
    }

    @Test
    public void loginUserIdIsKeptUnderOneKeyAcrossInstances() {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        // Nobody logged in yet: the start-up asks the server for an account when this is <= 0.
        assertEquals(-1, app.getUserId());

        app.setUserId(42);

        assertEquals(42, new SystemSettingSharedPreferencesUtils(app).getLoginUserId());
        SystemSettingSharedPreferencesUtils other = new SystemSettingSharedPreferencesUtils(app);
        other.setLoginUserName("reader");
        assertEquals("reader", app.getUserName());
    }
}
