/*
 * Maps wire command numbers to enum constants. encode writes getNumber as a single byte, and
 * decode maps that byte back with forNumber.
 */
package cn.com.solbevel.im.common.packets;

/**
 * The command a packet carries, sent as its number.
 */
public enum Command {
    COMMAND_UNKNOWN(0),
    COMMAND_HEARTBEAT_REQ(1);

    private final int number;

    Command(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The command with this number; COMMAND_UNKNOWN for a number no command has.
     */
    public static Command forNumber(int number) {
        // Linear scan over all constants; a number with no match falls back instead of throwing.
        for (Command command : values()) {
            if (command.number == number) {
                return command;
            }
        }
        return COMMAND_UNKNOWN;
    }
}
