package app.util;

/**
 * Bit utils
 */
public abstract class BitFlags {

    /**
     * Checks whether bit 0x2 is set in the given flags.
     */
    public static final boolean isReadFlag(int flag) {
        // Only bit 0x2 is tested, so other set bits never change the result.
        return (flag & 0x00000002) != 0;
    }

    /**
     * Checks whether bit 0x1 is set in the given flags.
     */
    public static final boolean isWriteFlag(int flag) {
        // Tests bit 0x1 alone, so a flag of 3 counts as both read and write.
        return (flag & 0x00000001) != 0;
    }
}
