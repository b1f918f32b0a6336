// Stand-in for the TUTK IOTC camera SDK's obfuscated listener interface com.tutk.IOTC.h: what a
// camera session (c) reports to the listeners registered with c.a(h). Deliveries come on the
// session's own background thread.
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface h {
    /**
     * A received media frame (not produced by the stand-in camera).
     */
    void a(c session, int channel, byte[] frame, int first, int second, byte[] info, boolean flag, int last);

    /**
     * Session state changed; c reports 2 once connected.
     */
    void a(c session, int state);

    /**
     * Channel state changed; c reports (channel, 2) once a channel is started.
     */
    void a(c session, int channel, int state);

    /**
     * A decoded picture (not produced by the stand-in camera).
     */
    void a(c session, int channel, Bitmap bitmap);

    /**
     * An I/O-control reply or report from the camera: its type and payload.
     */
    void a(c session, int channel, int type, byte[] data);

    /**
     * Frame statistics (not produced by the stand-in camera).
     */
    void a(c session, int channel, long l, int first, int second, int third, int fourth);
}
