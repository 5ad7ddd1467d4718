// Stand-in for MPAndroidChart's formatter: the library's names over the project's own
// app.format.BaseFormatter (getAxisLabel, getFormattedValue).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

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

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getAxisLabel(value, axis);
    }
}
