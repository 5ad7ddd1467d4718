package app.format;

/**
 * Base value formatter; every variant falls back to {@link #formatValue(float)}.
 */
public abstract class BaseFormatter  {

    /**
     * Formats a value for the given axis.
     *
     * @param value the value to be formatted
     * @return the formatted label
     */
    public String formatWithParams(float value, z2.a_2 axis) {
        // The axis is ignored. Override formatValue to change every variant at once.
        return formatValue(value);
    }

    public String formatFromSource(A2.c_2 entry) {
        // entry must be non-null, and its e() value is what gets formatted.
        return formatValue(entry.e());
    }

    public String formatWithSource(float value, A2.c_2 entry) {
        return formatValue(value);
    }

    public String formatValue(float value) {
        // The default uses Float's string form, so 1f prints as "1.0".
        return String.valueOf(value);
    }
}
