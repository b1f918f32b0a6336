/*
 * Parses and rebuilds the AVC decoder configuration record that describes H.264 parameter sets.
 * The ByteBuffer constructor reads the fields in order from the buffer's current position. write
 * emits the same fields in the same order, and size predicts how many bytes write will produce.
 * All three share one rule for the optional trailing part: it is used only when hasExts is true
 * and the profile is 100, 110, 122 or 144, so a parsed record writes back the same layout.
 * Padding-bit fields keep the bits that were parsed, so writing reproduces them instead of forcing
 * fixed values.
 */
package com.media.mp4.avc;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.BitReaderBuffer;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.BitWriterBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * AVC解码器配置记录（AvcDecoderConfigurationRecord）
 */
public class AvcDecoderConfigRecord {
    public int configurationVersion; // 8bit
    public int avcProfileIndication; // 8bit
    public int profileCompatibility; // 8bit
    public int avcLevelIndication; // 8bit
    /**
     * Two-bit field holding 0 to 3; under the AVC file format the NAL length prefixes in samples
     * are this value plus one bytes long, so 3 means 4-byte prefixes.
     */
    public int lengthSizeMinusOne; // 2bit
    public List<byte[]> sequenceParameterSets = new ArrayList<byte[]>(); // 3bit pading + 5bit count + sequenceParameterSetLength 16bit + n*8 bit sequenceparametersets
    public List<byte[]> pictureParameterSets = new ArrayList<byte[]>(); // 8bit countOfPictureParameterSets + pictureParameterSetLength 16bit + n*8bit pps
    /**
     * Stays true for records built with the no-argument constructor; parsing clears it when fewer
     * than 4 bytes remain after the picture parameter sets. write and size also check the profile,
     * so true alone does not make the extension bytes appear.
     */
    public boolean hasExts = true;
    // The following 4 bytes are only present when profile_idc = 100, 110, 122 or 144
    public int chromaFormat = 1; // 6bit padding + 2bit chroma_format
    /**
     * Stored as bit depth minus 8 in 3 bits, so 0 means 8-bit and 2 means 10-bit; parsing sets it
     * and its two siblings to -1 when the extension part is absent.
     */
    public int bitDepthLumaMinus8 = 0; // 5bit padding + 3 bit  bit_depth_luma_minus8
    public int bitDepthChromaMinus8 = 0; // 5bit padding + 3 bit bit_depth_chroma_minus8
    // sequenceParameterSetExt[n] 有多少个
    public List<byte[]> sequenceParameterSetExts = new ArrayList<byte[]>();// 8位  spsexcount
    // sequenceParameterSetExt sequence_parameter_set_ext长度
    // sequenceParameterSetExt[n] 的内容
    public int lengthSizeMinusOnePaddingBits = 63;
    /**
     * 7 is three 1-bits, matching this field's 3-bit width; parsing replaces each padding value
     * with the bits actually read, so write emits them unchanged.
     */
    public int numberOfSequenceParameterSetsPaddingBits = 7;
    public int chromaFormatPaddingBits = 31;
    public int bitDepthLumaMinus8PaddingBits = 31;
    public int bitDepthChromaMinus8PaddingBits = 31;

    /**
     * Leaves every list empty and the extension fields at their defaults, so a caller fills the
     * public fields before calling write or size.
     */
    public AvcDecoderConfigRecord() {

    }

    /**
     * =====AvcDecoderConfigurationRecord解析
     * configurationVersion 相当于前8位，主要标志AvcDecoderConfigurationRecord的版本号
     * avcProfileIndication avc的profile
     * profileCompatibility
     * avcLevelIndication
     * lengthSizeMinusOnePaddingBits  + 2位lengthSizeMinusOne
     * numberOfSequenceParameterSetsPaddingBits + 5位 sequenceParameterSets.size()
     * sequenceParameterSetLength 前16位是长度，后面跟着长度
     * numOfPictureParameters 前面8位是长度，后面跟着长度
     * <p>
     * =============以下是高清格式的视频
     * chromaFormatPaddingBits + 2 位  chromaFormat
     * bitDepthLumaMinus8PaddingBits + 3位 bitDepthLumaMinus8
     * bitDepthChromaMinus8 PaddingBits + 3位 bitDepthChromaMinus8
     * + 8位 sequence param set + 16位 sequenceParameterSetLength
     *
     * @param content 要解析的数据
     */
    public AvcDecoderConfigRecord(ByteBuffer content) {
        // Reads start at the buffer's current position and advance it; four whole bytes come
        // first, before any bit-level reading is needed.
        configurationVersion = IsoTypeReader.readUInt8(content);
        avcProfileIndication = IsoTypeReader.readUInt8(content);
        profileCompatibility = IsoTypeReader.readUInt8(content);
        avcLevelIndication = IsoTypeReader.readUInt8(content);
        // The bit reader starts at the current position; the 6+2 and 3+5 bit reads below cover
        // exactly the next two bytes, so the byte reads that follow continue right after them.
        BitReaderBuffer bitReaderBuffer = new BitReaderBuffer(content);

        lengthSizeMinusOnePaddingBits = bitReaderBuffer.readBits(6);
        lengthSizeMinusOne = bitReaderBuffer.readBits(2);

        numberOfSequenceParameterSetsPaddingBits = bitReaderBuffer.readBits(3);
        // Five bits allow 0 to 31 sequence parameter sets; each one is a 16-bit length followed by
        // that many bytes.
        int numOfSequenceParameterSets = bitReaderBuffer.readBits(5);
        for (int i = 0; i < numOfSequenceParameterSets; i++) {
            byte[] sequenceParameterSetNALUnit = new byte[IsoTypeReader.readUInt16(content)];
            content.get(sequenceParameterSetNALUnit);
            sequenceParameterSets.add(sequenceParameterSetNALUnit);
        }
        // Unlike the sequence parameter set count, this count is a full byte, so it ranges from 0
        // to 255.
        long numOfPictureParameterSets = IsoTypeReader.readUInt8(content);
        for (int i = 0; i < numOfPictureParameterSets; i++) {
            byte[] pictureParameterSetNALUnit = new byte[IsoTypeReader.readUInt16(content)];
            content.get(pictureParameterSetNALUnit);
            pictureParameterSets.add(pictureParameterSetNALUnit);
        }
        // A record that ends right after the picture parameter sets has no extension bytes;
        // marking that here stops write and size from emitting them later.
        if (content.remaining() < 4) {// 剩下的字节不够 , 下面还有4个 exts信息
            hasExts = false;
        }

        // profile_idc为100, 110, 122或144时才有扩展信息
        if (!hasExts || (avcProfileIndication != 100 && avcProfileIndication != 110 && avcProfileIndication != 122 && avcProfileIndication != 144)) {
            // -1 marks the extension values as absent; write and size skip them through the same
            // condition, so these values are never written.
            chromaFormat = -1;
            bitDepthLumaMinus8 = -1;
            bitDepthChromaMinus8 = -1;
            return;
        }

        // A fresh bit reader is needed because the first one was positioned before the parameter
        // set bytes were consumed by the byte readers.
        BitReaderBuffer bitReaderBuffer3 = new BitReaderBuffer(content);

        chromaFormatPaddingBits = bitReaderBuffer3.readBits(6);
        chromaFormat = bitReaderBuffer3.readBits(2);

        bitDepthLumaMinus8PaddingBits = bitReaderBuffer3.readBits(5);
        bitDepthLumaMinus8 = bitReaderBuffer3.readBits(3);
        bitDepthChromaMinus8PaddingBits = bitReaderBuffer3.readBits(5);
        bitDepthChromaMinus8 = bitReaderBuffer3.readBits(3);
        // The extension count is a full byte read after the three bit-packed bytes.
        long numOfSequenceParameterSetExt = IsoTypeReader.readUInt8(content);
        for (int i = 0; i < numOfSequenceParameterSetExt; i++) {
            byte[] sequenceParameterSetExtNALUnit = new byte[IsoTypeReader.readUInt16(content)];
            content.get(sequenceParameterSetExtNALUnit);
            sequenceParameterSetExts.add(sequenceParameterSetExtNALUnit);
        }
    }

    /**
     * Writes at the buffer's current position in the same order the constructor reads, so the
     * buffer needs at least size() bytes remaining.
     */
    public void write(ByteBuffer os) {
        IsoTypeWriter.writeUInt8(os, configurationVersion);
        IsoTypeWriter.writeUInt8(os, avcProfileIndication);
        IsoTypeWriter.writeUInt8(os, profileCompatibility);
        IsoTypeWriter.writeUInt8(os, avcLevelIndication);

        BitWriterBuffer bitWriterBuffer = new BitWriterBuffer(os);
        bitWriterBuffer.writeBits(lengthSizeMinusOnePaddingBits, 6);
        bitWriterBuffer.writeBits(lengthSizeMinusOne, 2);

        bitWriterBuffer.writeBits(numberOfSequenceParameterSetsPaddingBits, 3);
        // The count shares a byte with three padding bits and has only 5 bits, so list sizes up to
        // 31 fit.
        bitWriterBuffer.writeBits(sequenceParameterSets.size(), 5);

        for (byte[] sequenceParameterSetNALUnit : sequenceParameterSets) {
            IsoTypeWriter.writeUInt16(os, sequenceParameterSetNALUnit.length);
            os.put(sequenceParameterSetNALUnit);
        }
        IsoTypeWriter.writeUInt8(os, pictureParameterSets.size());
        for (byte[] pictureParameterSetNALUnit : pictureParameterSets) {
            IsoTypeWriter.writeUInt16(os, pictureParameterSetNALUnit.length);
            os.put(pictureParameterSetNALUnit);
        }

        // Uses the same condition as the constructor, so a record parsed without extensions is
        // written without them.
        if (!hasExts || (avcProfileIndication != 100 && avcProfileIndication != 110 && avcProfileIndication != 122 && avcProfileIndication != 144)) {
            return;
        }

        BitWriterBuffer bitWriterBuffer2 = new BitWriterBuffer(os);

        bitWriterBuffer2.writeBits(chromaFormatPaddingBits, 6);
        bitWriterBuffer2.writeBits(chromaFormat, 2);

        bitWriterBuffer2.writeBits(bitDepthLumaMinus8PaddingBits, 5);
        bitWriterBuffer2.writeBits(bitDepthLumaMinus8, 3);

        bitWriterBuffer2.writeBits(bitDepthChromaMinus8PaddingBits, 5);
        bitWriterBuffer2.writeBits(bitDepthChromaMinus8, 3);

        IsoTypeWriter.writeUInt8(os, sequenceParameterSetExts.size());
        for (byte[] sequenceParameterSetExtNALUnit : sequenceParameterSetExts) {
            IsoTypeWriter.writeUInt16(os, sequenceParameterSetExtNALUnit.length);
            os.put(sequenceParameterSetExtNALUnit);
        }

    }

    /**
     * Counts the bytes write produces. For example, profile 66 with one 20-byte sequence parameter
     * set and one 4-byte picture parameter set gives 6 + (2 + 20) + 1 + (2 + 4) = 35 bytes.
     */
    public long size() {
        // The 6 fixed bytes are the four one-byte fields, the byte holding lengthSizeMinusOne and
        // the byte holding the sequence parameter set count.
        long size = 5;  // 第一行 5个字节
        size++;  //第一行最后一个字节
        // 第三行 长度
        for (byte[] s : sequenceParameterSets) {
            size += 2;
            size += s.length;
        }
        //第四行
        size++;
        //第五行 长度
        for (byte[] s : pictureParameterSets) {
            size += 2;
            size += s.length;
        }
        // 第六行
        if (!hasExts || (avcProfileIndication != 100 && avcProfileIndication != 110 && avcProfileIndication != 122 && avcProfileIndication != 144)) {
            return size;
        }
        //第七行
        size += 4;
        //第八行长度
        for (byte[] s : sequenceParameterSetExts) {
            size += 2;
            size += s.length;
        }
        return size;
    }

    @Override
    public String toString() {
        // Lists only the scalar fields; the parameter set byte arrays are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append("AvcDecoderConfigurationRecord");
        sb.append("{configurationVersion=").append(configurationVersion);
        sb.append(", avcProfileIndication=").append(avcProfileIndication);
        sb.append(", profileCompatibility=").append(profileCompatibility);
        sb.append(", avcLevelIndication=").append(avcLevelIndication);
        sb.append(", lengthSizeMinusOne=").append(lengthSizeMinusOne);
        sb.append(", hasExts=").append(hasExts);
        sb.append(", chromaFormat=").append(chromaFormat);
        sb.append(", bitDepthLumaMinus8=").append(bitDepthLumaMinus8);
        sb.append(", bitDepthChromaMinus8=").append(bitDepthChromaMinus8);
        sb.append(", lengthSizeMinusOnePaddingBits=").append(lengthSizeMinusOnePaddingBits);
        sb.append(", numberOfSequenceParameterSetsPaddingBits=").append(numberOfSequenceParameterSetsPaddingBits);
        sb.append(", chromaFormatPaddingBits=").append(chromaFormatPaddingBits);
        sb.append(", bitDepthLumaMinus8PaddingBits=").append(bitDepthLumaMinus8PaddingBits);
        sb.append(", bitDepthChromaMinus8PaddingBits=").append(bitDepthChromaMinus8PaddingBits);
        sb.append('}');
        return sb.toString();
    }
}
