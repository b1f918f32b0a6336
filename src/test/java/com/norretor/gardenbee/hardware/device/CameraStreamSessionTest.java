package com.norretor.gardenbee.hardware.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the session reads the camera's I/O-control replies: the stream list (809), status reports
 * (8191) and the time zone (929).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStreamSessionTest {

    private CameraStreamSession session;

    private static byte[] ints(int length, int... values) {
        byte[] data = new byte[length];
        for (int i = 0; i < values.length; i++) {
            for (int b = 0; b < 4; b++) {
                data[i * 4 + b] = (byte) (values[i] >> (8 * b));
            }
        }
        return data;
    }

    @Before
    public void connect() throws Exception {
        session = new CameraStreamSession("SIMCAM00000000000001", null, "admin", "admin");
        session.a("SIMCAM00000000000001");
        session.a(0, "admin", "admin");
        // 开通道后相机报告视频、音频已开；等这些报告处理完
        for (int i = 0; i < 200 && !(session.isVideoOn() && session.isAudioOn()); i++) {
            Thread.sleep(10);
        }
        assertTrue(session.isVideoOn() && session.isAudioOn());
    }

    @Test
    public void streamListStartsTheListedChannelsThatTheReplyHolds() {
        // 数量写 2，但只带了一项（通道 1）
        session.a(session, 0, 809, ints(12, 2, 0, 1));
        assertTrue(session.isChannelAvailable(1));
        assertFalse(session.isChannelAvailable(2));
        // 别的通道上的回复不用
        session.a(session, 1, 809, ints(12, 1, 0, 3));
        assertFalse(session.isChannelAvailable(3));
    }

    @Test
    public void statusReportsSwitchVideoAndAudio() {
        session.a(session, 0, 8191, ints(16, 0, 0, 0, 6));
        assertFalse(session.isVideoOn());
        session.a(session, 0, 8191, ints(16, 0, 0, 0, 4));
        assertFalse(session.isAudioOn());
        // 太短的报告不处理
        session.a(session, 0, 8191, ints(12, 0, 0, 3));
        assertFalse(session.isVideoOn());
        session.a(session, 0, 8191, ints(16, 0, 0, 0, 3));
        assertTrue(session.isVideoOn());
    }

    @Test
    public void timeZoneReplySetsTheZone() {
        session.a(session, 0, 929, ints(12 + 256, -5, 1, 1));
        assertEquals(-5, session.getTimeZone());
        session.a(session, 0, 929, ints(8, 3));
        assertEquals(-5, session.getTimeZone());
    }
}
