// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Axis settings kept as given; the chart view reads them when it draws. */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;
    protected float mGranularity = 1f;
    protected IAxisValueFormatter mValueFormatter;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setCenterAxisLabels(boolean enabled) {}

    /** Grid lines are drawn solid. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}

    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    public void setAxisMaximum(float max) { mAxisMaximum = max; }

    public boolean isAxisMinCustom() { return mAxisMinimum != null; }

    public boolean isAxisMaxCustom() { return mAxisMaximum != null; }

    public float getAxisMinimum() { return mAxisMinimum == null ? 0f : mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum == null ? 0f : mAxisMaximum; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public float getGranularity() { return mGranularity; }

    public void setLabelCount(int count) {}

    public void setSpaceMin(float space) {}

    public void setSpaceMax(float space) {}

    public void setValueFormatter(IAxisValueFormatter formatter) { mValueFormatter = formatter; }

    public IAxisValueFormatter getValueFormatter() { return mValueFormatter; }

    /** The label for an axis value: the formatter's text, or the plain number. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
