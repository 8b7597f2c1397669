/*
 * Builds the parts of an audio packet: the header bytes, and the header and PCM joined into one
 * array.
 */
package cn.com.solbevel.pajx_spp.utils;

import java.nio.ByteBuffer;

/**
 * Framing of the live-talk UDP audio packets: an 8-byte header (packet sequence number, then the
 * speech session id, each a 32-bit integer in network byte order) followed by the PCM bytes.
 */
public class DataCodeUtil {

    public static byte[] buildHeader(int seq, int sid) {
        // ByteBuffer writes big-endian by default, so seq 1 and sid 2 give bytes 00 00 00 01 00 00
        // 00 02.
        return ByteBuffer.allocate(8).putInt(seq).putInt(sid).array();
    }

    /**
     * first followed by second, in a new array.
     */
    public static byte[] concatBytes(byte[] first, byte[] second) {
        // Either array may be empty; a null one throws NullPointerException.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
