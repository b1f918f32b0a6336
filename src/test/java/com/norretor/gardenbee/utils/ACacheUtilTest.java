package com.norretor.gardenbee.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The cache the design screen keeps its picture lists in: values come back as stored, and a full
 * cache makes room by dropping old entries only.
 */
@RunWith(RobolectricTestRunner.class)
public class ACacheUtilTest {

    /** A new cache of at most ten bytes, once its start-up scan of the empty folder is done. */
    private static ACacheUtil smallCache(String name) throws Exception {
        ACacheUtil cache = ACacheUtil.get(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), 10, Integer.MAX_VALUE);
        Thread.sleep(200);
        return cache;
    }

    @Test
    public void valuesComeBackAsStored() {
        ACacheUtil cache = ACacheUtil.get(RuntimeEnvironment.getApplication());
        cache.put("lines", "line one\nline two\n");
        assertEquals("line one\nline two\n", cache.getAsString("lines"));
        // a plain value with a dash at index 13 and a space after it is not a time prefix
        cache.put("note", "plant_of_week-rose red");
        assertEquals("plant_of_week-rose red", cache.getAsString("note"));
    }

    @Test
    public void aFullCacheDropsOnlyOldEntries() throws Exception {
        final ACacheUtil cache = smallCache("small");
        cache.put("a", "123456");
        cache.put("a", "654321");
        assertEquals("654321", cache.getAsString("a"));

        // removed and missing keys leave nothing behind that eviction could stall on
        cache.remove("a");
        assertNull(cache.getAsString("gone"));
        Thread filling = new Thread(new Runnable() {
            @Override
            public void run() {
                cache.put("b", "123456");
                cache.put("c", "abcdef");
            }
        });
        filling.setDaemon(true);
        filling.start();
        filling.join(5000);
        assertFalse("filling the cache never ends", filling.isAlive());
        assertEquals("abcdef", cache.getAsString("c"));
    }
}
