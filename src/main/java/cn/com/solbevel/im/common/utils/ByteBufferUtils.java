/*
 * Helpers for an accumulate-then-decode read loop. composite appends freshly read bytes to what
 * the last decode left, and cut drops the bytes already consumed.
 */
package cn.com.solbevel.im.common.utils;

import java.io.EOFException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The read buffer of the IM client: bytes not yet decoded, read from position to limit.
 */
public class ByteBufferUtils {

    /**
     * A buffer holding old's unread bytes followed by buf[0..len), read from position 0. len is
     * what InputStream.read returned: -1 (the stream ended) throws, as no more bytes will come.
     */
    public static ByteBuffer composite(ByteBuffer old, byte[] buf, int len) throws EOFException {
        if (len < 0) {
            throw new EOFException("stream ended with " + old.remaining() + " bytes of a frame unread");
        }
        ByteBuffer result = ByteBuffer.allocate(old.remaining() + len);
        // duplicate copies old's bytes without moving old's own position.
        result.put(old.duplicate());
        result.put(buf, 0, len);
        ((Buffer) result).flip();
        return result;
    }

    /**
     * The unread bytes of buffer (position to limit) on their own, read from position 0.
     */
    public static ByteBuffer cut(ByteBuffer buffer) {
        // The slice shares its content with buffer, so writes to either one show in the other.
        return buffer.slice();
    }
}
