/*
 * Checked error for a frame whose header gives a negative body length.
 */
package cn.com.solbevel.im.common.exception;

/**
 * Bytes that cannot be a frame.
 */
public class AioDecodeException extends Exception {

    public AioDecodeException(String message) {
        super(message);
    }
}
