// Stand-in for the TUTK IOTC camera SDK's obfuscated I/O-control structures com.tutk.IOTC.b_2.*:
// the request payload builders SetCameraWifiActivity calls (a() / a(channel) / m.a(...), sent with
// the type noted on each), the stream entry o read from reply 809 and the Wi-Fi entry p read from
// reply 833. Ints are little-endian, as k reads them.
package com.tutk.IOTC;

public class b_2 {

    private static byte[] channelRequest(int channel) {
        byte[] data = new byte[8];
        data[0] = (byte) channel;
        data[1] = (byte) (channel >> 8);
        data[2] = (byte) (channel >> 16);
        data[3] = (byte) (channel >> 24);
        return data;
    }

    /** Device information request (816): 4 reserved bytes. */
    public static class d {
        public static byte[] a() {
            return new byte[4];
        }
    }

    /** Audio format request (810): 4 reserved bytes. */
    public static class e {
        public static byte[] a() {
            return new byte[4];
        }
    }

    /** Channel request (866): the channel, then 4 reserved bytes. */
    public static class f {
        public static byte[] a(int channel) {
            return channelRequest(channel);
        }
    }

    /** Channel request (802): the channel, then 4 reserved bytes. */
    public static class h {
        public static byte[] a(int channel) {
            return channelRequest(channel);
        }
    }

    /** Stream list request (808, answered by 809): 4 reserved bytes. */
    public static class i {
        public static byte[] a() {
            return new byte[4];
        }
    }

    /** Channel request (882): the channel, then 4 reserved bytes. */
    public static class j {
        public static byte[] a(int channel) {
            return channelRequest(channel);
        }
    }

    /** Wi-Fi list request (832, answered by 833): 4 reserved bytes. */
    public static class k {
        public static byte[] a() {
            return new byte[4];
        }
    }

    /**
     * Set-Wi-Fi request (834, answered by 835): 32 bytes of zero-padded SSID, 32 of password, then
     * one byte each of mode and encryption type, and 10 reserved bytes.
     */
    public static class m {
        public static byte[] a(byte[] ssid, byte[] password, byte mode, byte enctype) {
            byte[] data = new byte[32 + 32 + 2 + 10];
            System.arraycopy(ssid, 0, data, 0, Math.min(ssid.length, 32));
            System.arraycopy(password, 0, data, 32, Math.min(password.length, 32));
            data[64] = mode;
            data[65] = enctype;
            return data;
        }
    }

    /**
     * Time zone request (928, answered by 929): the time zone structure, all zero — three ints
     * (zone, daylight saving, time sync) and 256 bytes of zone name.
     */
    public static class n {
        public static byte[] a() {
            return new byte[12 + 256];
        }
    }

    /**
     * One 8-byte entry of the stream list (809): bytes 0-3 the stream's index, bytes 4-7 the
     * channel b it is sent on.
     */
    public static class o {
        public int b;

        public o(byte[] data) {
            this.b = com.tutk.IOTC.k.b(data, 4);
        }
    }

    /**
     * One 36-byte entry of the Wi-Fi list (833): 32 bytes of zero-padded SSID, then one byte each
     * of encryption type (1 = open), signal strength (0-100), mode and status (1 = joined).
     */
    public static class p {
        public byte[] a;
        public int b;
        public int c;
        public int d;
        public int e;

        public p(byte[] ssid, byte enctype, byte signal, byte mode, byte status) {
            this.a = ssid;
            this.c = enctype;
            this.d = signal;
            this.b = mode;
            this.e = status;
        }

        /**
         * The size of one entry in bytes.
         */
        public static int a() {
            return 36;
        }
    }
}
