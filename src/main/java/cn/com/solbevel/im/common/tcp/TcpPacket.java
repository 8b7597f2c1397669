/*
 * Concrete ImPacket whose mask and version accessors read and write the inherited fields directly,
 * and whose constructors only pass their arguments on to the matching ImPacket constructors.
 */
package cn.com.solbevel.im.common.tcp;

import cn.com.solbevel.im.common.base.ImPacket;
import cn.com.solbevel.im.common.packets.Command;

public class TcpPacket extends ImPacket {
    public static final long serialVersionUID = -4283971967100935982L;

    public TcpPacket() {
        super();
    }

    @Override
    public byte getMask() {
        return mask;
    }

    @Override
    public byte getVersion() {
        return version;
    }

    @Override
    public void setMask(byte mask) {
        this.mask = mask;
    }

    @Override
    public void setVersion(byte version) {
        this.version = version;
    }

    public TcpPacket(byte[] body) {
        super(body);
    }

    public TcpPacket(Command command, byte[] body) {
        super(command, body);
    }
}
