/*
 * Checks that AvcDecoderConfigRecord parses a record and writes it back byte for byte, and that
 * the parsed fields hold the expected values.
 */
package com.media.mp4.avc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;

public class AvcDecoderConfigRecordTest {

    /**
     * Parses the bytes, hands the record out through the one-element array, then writes into a
     * buffer of exactly size() bytes. A remaining count of 0 proves that size() matches what write
     * emits.
     */
    private static byte[] roundTrip(byte[] in, AvcDecoderConfigRecord[] parsed) {
        AvcDecoderConfigRecord record = new AvcDecoderConfigRecord(ByteBuffer.wrap(in));
        parsed[0] = record;
        ByteBuffer out = ByteBuffer.allocate((int) record.size());
        record.write(out);
        assertEquals(0, out.remaining());
        return out.array();
    }

    @Test
    public void highProfileRecordWithExtensionsIsWrittenBackByteForByte() {
        byte[] in = {
                1, 100, 0, 31,
                (byte) 0xFF,                    // 6 reserved bits + lengthSizeMinusOne 3
                (byte) 0xE1,                    // 3 reserved bits + 1 SPS
                0, 4, 0x67, 0x64, 0x00, 0x1F,   // SPS
                1, 0, 2, 0x68, (byte) 0xEE,     // 1 PPS
                (byte) 0xFD, (byte) 0xF8, (byte) 0xF9, // chroma 1, luma +0, chroma +1
                1, 0, 3, 0x6D, 0x01, 0x02};     // 1 SPS ext
        AvcDecoderConfigRecord[] parsed = new AvcDecoderConfigRecord[1];
        // Byte equality also checks that the trailing extension section is written back, not just
        // the core fields.
        assertArrayEquals(in, roundTrip(in, parsed));
        AvcDecoderConfigRecord r = parsed[0];
        assertEquals(100, r.avcProfileIndication);
        assertEquals(3, r.lengthSizeMinusOne);
        assertEquals(1, r.sequenceParameterSets.size());
        // Checks that the parameter set bytes are kept without their length prefix.
        assertArrayEquals(new byte[]{0x68, (byte) 0xEE}, r.pictureParameterSets.get(0));
        assertEquals(1, r.chromaFormat);
        assertEquals(1, r.bitDepthChromaMinus8);
        // Confirms the extension list was read, not only skipped over.
        assertEquals(1, r.sequenceParameterSetExts.size());
    }
}
