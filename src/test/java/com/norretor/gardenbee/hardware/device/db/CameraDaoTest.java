/*
 * Inserts three cameras, two on one network and one on another, into a CameraDao over the
 * Robolectric application. It then checks lookups by uid, by ssid and by both, and a move to
 * another ssid.
 */
package com.norretor.gardenbee.hardware.device.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norretor.gardenbee.entity.db.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CameraDao's lookups by uid and by the Wi-Fi network (ssid) a camera is on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDaoTest {

    @Test
    public void lookupsByUidAndSsid() {
        CameraDao dao = new CameraDao(RuntimeEnvironment.getApplication());
        dao.insertCamera(new CameraInfo("UID-A", "admin", "门口", "192.168.1.10", "onLine", "Home", ""));
        dao.insertCamera(new CameraInfo("UID-B", "admin", "后院", "192.168.1.11", "onLine", "Home", ""));
        dao.insertCamera(new CameraInfo("UID-C", "admin", "仓库", "10.0.0.2", "onLine", "Shed", ""));

        assertEquals("后院", dao.findByUid("UID-B").getName());
        // An unknown uid gives null rather than throwing.
        assertNull(dao.findByUid("UID-X"));
        assertTrue(dao.existsByUid("UID-C"));
        assertFalse(dao.existsByUid("UID-X"));

        assertEquals(2, dao.findBySsid("Home").size());
        assertEquals("UID-C", dao.findBySsid("Shed").get(0).getUid());
        assertEquals("门口", dao.findCameraInSsid("UID-A", "Home").getName());
        // A known uid on a different network is not found, so the pair lookup needs both values to
        // match.
        assertNull(dao.findCameraInSsid("UID-C", "Home"));

        // After the move both ssid queries change, which shows updateSsid edits the stored row
        // rather than adding one.
        dao.updateSsid("UID-C", "Home");
        assertEquals(3, dao.findBySsid("Home").size());
        assertTrue(dao.findBySsid("Shed").isEmpty());
    }
}
