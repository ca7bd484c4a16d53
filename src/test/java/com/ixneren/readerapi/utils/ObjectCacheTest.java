package com.ixneren.readerapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectCacheTest {

    @Test
    public void storedStringsAndObjectsAreReadBackByAnotherInstanceUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        ObjectCache cache = ObjectCache.getInstance(app);
        ArrayList<String> log = new ArrayList<>(Arrays.asList("com.example.a", "com.example.b"));
        cache.putObject("earn_integral_data_key", "2016-05-01");
        cache.putObject("2016-05-01", (Serializable) log);

        // The values live in files, so a fresh instance (as the next screen gets) sees them.
        ObjectCache other = ObjectCache.getInstance(app);
        assertEquals("2016-05-01", other.getString("earn_integral_data_key"));
        assertEquals(log, other.getObject("2016-05-01"));

        other.remove("2016-05-01");
        assertNull(cache.getObject("2016-05-01"));
        assertEquals("2016-05-01", cache.getString("earn_integral_data_key"));
        assertNull(cache.getString("never_stored"));
    }
}
