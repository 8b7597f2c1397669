/*
 * Converts between ImPacket objects and byte frames. decode is meant to be called again and again
 * on a growing read buffer: it peeks at the header with absolute gets, so an incomplete frame
 * leaves the buffer as it was, and the caller can append more bytes and retry. encode always
 * writes a full header, even for a packet with an empty body or no command.
 */
package cn.com.solbevel.im.common.handler;

import cn.com.solbevel.im.common.base.ImPacket;
import cn.com.solbevel.im.common.exception.AioDecodeException;
import cn.com.solbevel.im.common.packets.Command;
import cn.com.solbevel.im.common.tcp.TcpPacket;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The IM frame: version (1 byte), mask (1 byte), command number (1 byte), body length (4 bytes,
 * big-endian), then the body.
 */
public class ImHandler {
    public static final int HEADER_LENGTH = 7;

    /**
     * The packet of the whole frame at the buffer's position, which then moves past the frame; or
     * null, position unchanged, while the frame has not fully arrived.
     */
    public ImPacket decode(ByteBuffer buffer) throws AioDecodeException {
        if (buffer.remaining() < HEADER_LENGTH) {
            return null;
        }
        int start = buffer.position();
        byte version = buffer.get(start);
        byte mask = buffer.get(start + 1);
        Command command = Command.forNumber(buffer.get(start + 2));
        // Absolute getInt reads the four bytes in the buffer's order, big-endian by default,
        // matching putInt in encode.
        int bodyLength = buffer.getInt(start + 3);
        if (bodyLength < 0) {
            throw new AioDecodeException("body length " + bodyLength);
        }
        // Example: the header says 5 body bytes but only 10 bytes remain; 10 < 7 + 5, so null
        // comes back and nothing is consumed.
        if (buffer.remaining() < HEADER_LENGTH + bodyLength) {
            return null;
        }
        byte[] body = new byte[bodyLength];
        ((Buffer) buffer).position(start + HEADER_LENGTH);
        buffer.get(body);
        TcpPacket packet = new TcpPacket(command, body);
        packet.setVersion(version);
        packet.setMask(mask);
        return packet;
    }

    public byte[] encode(ImPacket packet) {
        byte[] body = packet.getBody() == null ? new byte[0] : packet.getBody();
        Command command = packet.getCommand() == null ? Command.COMMAND_UNKNOWN : packet.getCommand();
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + body.length);
        buffer.put(packet.getVersion());
        buffer.put(packet.getMask());
        buffer.put((byte) command.getNumber());
        // The body length goes out as a 4-byte big-endian int, so decode's getInt reads back the
        // same number.
        buffer.putInt(body.length);
        buffer.put(body);
        return buffer.array();
    }
}
