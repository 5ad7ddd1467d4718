// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
// The project's own counterpart app.format.BaseFormatter holds the formatting; this adds the
// library's names on top of it (getAxisLabel = formatWithParams, getBarLabel = formatFromSource,
// getFormattedValue = formatValue).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

import app.format.BaseFormatter;

public abstract class ValueFormatter extends BaseFormatter implements IAxisValueFormatter {

    /** Override to change every label; the default is the value's plain string. */
    public String getFormattedValue(float value) {
        return super.formatValue(value);
    }

    @Override
    public String formatValue(float value) {
        return getFormattedValue(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return formatWithParams(value, axis);
    }

    public String getBarLabel(BarEntry barEntry) {
        return formatFromSource(barEntry);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getAxisLabel(value, axis);
    }
}
