/*
 * Holds per-connection camera state and updates it from byte-array messages delivered to the
 * four-argument a() callback, choosing the handling by the code in its third argument. The
 * constructor stores the address and credentials and then passes the object itself, as its own h
 * implementation, to a(). Code 809 refills pendingEntries and, for each entry, calls back into the
 * delivering session with the stored username and password; code 8191 switches the audio and video
 * flags; codes 929 and 945 reload the time-zone fields. The other callbacks are empty, and the
 * overridden a(String) and a() run the superclass first and then update address or clear the
 * entries.
 */
package com.norretor.gardenbee.hardware.device;

import android.graphics.Bitmap;
import android.util.Log;

import com.tutk.IOTC.b_2;
import com.tutk.IOTC.c;
import com.tutk.IOTC.h;
import com.tutk.IOTC.k;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class CameraStreamSession extends c implements h {


    private boolean audioOn;
    private boolean videoOn;


    private int channelIndex = -1;

    /**
     * Counts off-to-on switches of the audio or video flag in 8191 messages; a repeated "on"
     * status for a flag already on adds nothing.
     */
    private int toggleCount = 0;
    private String uid;
    public String address;
    private String username;
    private String password;

    private int nTimeZone = 0;
    private int nDayLightSaving = 0;
    private int nTimeSync = 0;
    /**
     * Receives the bytes after offset 12 of 929 and 945 messages; anything past 256 bytes is cut
     * off.
     */
    private byte szTimeZoneString[] = new byte[256];

    /**
     * A null argument still goes to the superclass but leaves address as it was.
     */
    @Override
    public void a(String str) {
        super.a(str);
        if (str != null) {
            this.address = str;
        }
    }

    /**
     * Random per-object id, fixed for the object's lifetime; getSessionId returns its string form.
     */
    private UUID sessionUuid = UUID.randomUUID();

    /**
     * Runs the superclass step first, then drops the entries gathered from 809 messages.
     */
    @Override
    public void a() {
        super.a();
        pendingEntries.clear();
    }

    public String getSessionId() {
        return sessionUuid.toString();
    }

    /**
     * 全局初始化，在搜索和建立会话之前调用一次；目前没有需要准备的。
     */
    public static void init() {
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public int getTimeZone() {
        return nTimeZone;
    }

    // 0x800 位未置位时返回 true
    public boolean isChannelAvailable(int channel) {
        return (b(channel) & 0x800) == 0;
    }

    /**
     * A null address leaves the field null.
     */
    public CameraStreamSession(String uid, String address, String username, String password) {
        this.uid = uid;
        if (address != null) {
            this.address = address;
        }
        this.username = username;
        this.password = password;
        a(this);
    }

    @Override
    public void a(c iotcSession, int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {

    }

    @Override
    public void a(c iotcSession, int i) {

    }

    @Override
    public void a(c iotcSession, int i, int i1) {

    }

    @Override
    public void a(c iotcSession, int i, Bitmap bitmap) {

    }

    /**
     * Any code other than 809, 8191, 929 and 945 is ignored, and a payload too short for its code
     * returns without changing state.
     */
    @Override
    public void a(c iotcSession, int i, int i1, byte[] bytes) {
        if (i1 == 809) {// 4字节数量，之后每项8字节
            pendingEntries.clear();
            if (bytes == null || bytes.length < 4) {
                return;
            }
            // The declared count is clamped to what the buffer holds: 28 bytes give (28 - 4) / 8 =
            // 3 entries, so a count of 5 becomes 3.
            int count = k.b(bytes, 0);
            int available = (bytes.length - 4) / 8;
            if (count > available) {
                count = available;
            }
            // Entries are parsed only for channel 0 and only while isChannelAvailable(0) holds;
            // otherwise the list stays empty after the clear above.
            if (i == 0) {

                if (this.isChannelAvailable(i)) {
                    for (int j = 0; j < count; j++) {
                        byte[] b_stream = new byte[8];
                        // Entry j starts at 4 + 8 * j, so entry 2 spans bytes 20 to 27.
                        System.arraycopy(bytes, j * 8 + 4, b_stream, 0, 8);
                        b_2.o o = new b_2.o(b_stream);
                        pendingEntries.add(o);
                        // Calls back into the session that delivered the message, once per entry,
                        // with the entry's b field and the stored credentials.
                        iotcSession.a(o.b, this.username, this.password);
                    }
                }
            }

        } else if (i1 == 8191) {
            // The status is read at offset 12, so shorter payloads are skipped.
            if (bytes == null || bytes.length < 16) {
                return;
            }
            int status = k.b(bytes, 12);

            // Statuses 1 and 4 set and clear audio, 3 and 6 set and clear video; any other status
            // leaves both flags unchanged.
            if (status == 1) {
                if (!audioOn) {
                    toggleCount++;
                }
                audioOn = true;
            } else if (status == 4) {
                audioOn = false;
            }

            if (status == 3) {
                if (!videoOn) {
                    toggleCount++;
                }
                videoOn = true;
            } else if (status == 6) {
                videoOn = false;
            }
        }else if(i1==929){//时区信息回复
            // Three 4-byte fields at offsets 0, 4 and 8 are decoded; with exactly 12 bytes the
            // string copy below has length 0.
            if (bytes == null || bytes.length < 12) {
                return;
            }

            byte[] nTimeZone_b=new byte[4];
            byte[] nDayLightSaving_b=new byte[4];
            byte[] nTimeSync_b=new byte[4];
            System.arraycopy(bytes,0,nTimeZone_b,0,4);
            nTimeZone = k.a(nTimeZone_b);

            System.arraycopy(bytes,4,nDayLightSaving_b,0,4);
            nDayLightSaving = k.a(nDayLightSaving_b);

            System.arraycopy(bytes,8,nTimeSync_b,0,4);
            nTimeSync = k.a(nTimeSync_b);

            System.arraycopy(bytes,12,szTimeZoneString,0,Math.min(bytes.length - 12, szTimeZoneString.length));
            try {
                // The whole 256-byte buffer is decoded, so the logged text includes any bytes left
                // after the copied part.
                String str=new String(szTimeZoneString,0,szTimeZoneString.length,"utf-8");
                Log.i("szTimeZoneString", str);

                str=new String(szTimeZoneString,0,szTimeZoneString.length,"utf-8");
                Log.i("szTimeZoneString", str);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        }else if(i1==945){
            // Parsed the same way as 929, without logging.
            if (bytes == null || bytes.length < 12) {
                return;
            }

            byte[] nTimeZone_b=new byte[4];
            byte[] nDayLightSaving_b=new byte[4];
            byte[] nTimeSync_b=new byte[4];
            System.arraycopy(bytes,0,nTimeZone_b,0,4);
            nTimeZone = k.a(nTimeZone_b);

            System.arraycopy(bytes,4,nDayLightSaving_b,0,4);
            nDayLightSaving = k.a(nDayLightSaving_b);

            System.arraycopy(bytes,8,nTimeSync_b,0,4);
            nTimeSync = k.a(nTimeSync_b);

            System.arraycopy(bytes,12,szTimeZoneString,0,Math.min(bytes.length - 12, szTimeZoneString.length));

        }

    }

    @Override
    public void a(c iotcSession, int i, long l, int i1, int i2, int i3, int i4) {

    }

    /**
     * Holds the entries parsed from the latest 809 message; each 809 message and each a() call
     * empties it first, and single add and clear calls are synchronized on the list.
     */
    private List<b_2.o> pendingEntries = Collections.synchronizedList(new ArrayList<b_2.o>());
}
