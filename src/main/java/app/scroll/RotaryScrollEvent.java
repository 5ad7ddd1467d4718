/*
 * Immutable value holding vertical and horizontal scroll amounts and an uptime timestamp.
 * Equality, hashing and the text form are all built from these three fields.
 */
package app.scroll;

/**
 * An instance that contains event information from rotary input devices.
 */
public final class RotaryScrollEvent {
    private final float horizontalScrollPixels;
    private final long uptimeMillis;
    private final float verticalScrollPixels;

    /**
     * The arguments come in the order vertical, horizontal, uptime, which differs from the order
     * the fields are declared.
     */
    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public String toString() {
        return "RotaryScrollEvent(verticalScrollPixels=" + this.verticalScrollPixels + ",horizontalScrollPixels=" + this.horizontalScrollPixels + ",uptimeMillis=" + this.uptimeMillis + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RotaryScrollEvent) {
            RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) other;
            return rotaryScrollEvent.verticalScrollPixels == this.verticalScrollPixels && rotaryScrollEvent.horizontalScrollPixels == this.horizontalScrollPixels && rotaryScrollEvent.uptimeMillis == this.uptimeMillis;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the two float bit patterns together with multiplier 31, then adds the uptime hash.
        // With every field zero the result is 0.
        int i = ((Float.floatToIntBits(this.verticalScrollPixels) * 31) + Float.floatToIntBits(this.horizontalScrollPixels)) * 31;
        return i + Long.hashCode(this.uptimeMillis);
    }
}
