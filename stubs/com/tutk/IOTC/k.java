// Stand-in for the TUTK IOTC camera SDK's obfuscated byte helper com.tutk.IOTC.k: reads the
// little-endian 4-byte ints of I/O-control payloads (the stand-in camera in c writes them so).
package com.tutk.IOTC;

public class k {
    /**
     * The int at offset in data.
     */
    public static int b(byte[] data, int offset) {
        return (data[offset] & 0xff)
                | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }

    /**
     * The int held by a 4-byte array.
     */
    public static int a(byte[] data) {
        return b(data, 0);
    }
}
