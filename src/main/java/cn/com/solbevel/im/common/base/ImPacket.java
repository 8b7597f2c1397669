/*
 * Mutable value object for one IM frame. The constructors set only command and body, so version
 * and mask start at zero and change only through their setters, as ImHandler.decode does after
 * building a packet.
 */
package cn.com.solbevel.im.common.base;

import cn.com.solbevel.im.common.packets.Command;

import java.io.Serializable;

/**
 * One IM packet: a command and its body, with the frame's version and mask bytes.
 */
public class ImPacket implements Serializable {
    protected byte mask;
    protected byte version;
    protected Command command;
    protected byte[] body;

    public ImPacket() {
    }

    /**
     * Leaves command null; ImHandler.encode then sends COMMAND_UNKNOWN for it.
     */
    public ImPacket(byte[] body) {
        this.body = body;
    }

    public ImPacket(Command command, byte[] body) {
        this.command = command;
        this.body = body;
    }

    public byte getMask() {
        return mask;
    }

    public byte getVersion() {
        return version;
    }

    public void setMask(byte mask) {
        this.mask = mask;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public Command getCommand() {
        return command;
    }

    public byte[] getBody() {
        return body;
    }
}
