/*
 * Checks that CollectDao, built on the Robolectric application context, reports a dynamic as
 * collected after adding it with and without a name, and not after removeCollect.
 */
package com.norretor.gardenbee.utils.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectDaoTest {
    @Test
    public void collectIsRememberedUntilRemoved() {
        CollectDao dao = new CollectDao(RuntimeEnvironment.getApplication());
        dao.addCollectWithName("d1", "Ann");
        dao.addCollect("d1");
        assertTrue(dao.isCollected("d1"));
        assertFalse(dao.isCollected("d2"));
        dao.removeCollect("d1");
        assertFalse(dao.isCollected("d1"));
    }
}
