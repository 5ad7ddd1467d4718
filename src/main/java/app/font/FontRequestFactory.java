/*
 * Abstract type with one static create that tests mask bits 1, 2, 4 and 8 in turn. For example,
 * mask 6 stops at the bit-2 check, mask 0 at the bit-8 check, and mask 8 reaches the last throw.
 */
package app.font;

public abstract class FontRequestFactory {
    // Every combination of mask bits ends in a NullPointerException.
    public static FontRequestFactory create(FontRequestFactory receiver, FontSpec spec, OrderedValue orderedValue, int value, int count, Object key, int mask, Object extra) {
        if ((mask & 1) != 0) {
            throw null;
        }
        if ((mask & 2) != 0) {
            throw null;
        }
        if ((mask & 4) != 0) {
            throw null;
        }
        if ((mask & 8) == 0) {
            int lastFlag = mask & 0x10;
            throw null;
        }
        throw null;
    }
}
