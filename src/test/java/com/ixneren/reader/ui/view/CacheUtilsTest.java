package com.ixneren.reader.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class CacheUtilsTest {

    @After
    public void tearDown() {
        CacheUtils.clearCache();
        new File("IXNEREN_CACHE").delete();
    }

    @Test
    public void entriesLieInTheCacheFolderSoTheyAreCountedAndCleared() {
        CacheUtils.writeCacheString("章节", "山".repeat(500), false);
        assertEquals("山".repeat(500), CacheUtils.readCacheString("章节"));
        assertEquals("1k", CacheUtils.getCacheSize());

        CacheUtils.clearCache();
        assertNull(CacheUtils.readCacheString("章节"));
        assertEquals("0k", CacheUtils.getCacheSize());
    }
}
