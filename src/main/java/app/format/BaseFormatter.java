package app.format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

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
    public String formatWithParams(float value, AxisBase axis) {
        // The axis is ignored. Override formatValue to change every variant at once.
        return formatValue(value);
    }

    public String formatFromSource(BarEntry entry) {
        // entry must be non-null, and its getY() value is what gets formatted.
        return formatValue(entry.getY());
    }

    public String formatWithSource(float value, BarEntry entry) {
        return formatValue(value);
    }

    public String formatValue(float value) {
        // The default uses Float's string form, so 1f prints as "1.0".
        return String.valueOf(value);
    }
}
