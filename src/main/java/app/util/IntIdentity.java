package app.util;

/**
 * Utility class for int identities.
 */
public abstract class IntIdentity {

    /**
     * Gets the identity of the integer.
     *
     * @param value is the integer value.
     * @return the identity of this integer.
     */
    public static int identity(int value) {
        // Returns the argument unchanged, with no conversion or range check.
        return value;
    }
}
