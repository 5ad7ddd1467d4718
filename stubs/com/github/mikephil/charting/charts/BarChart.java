// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** A bar chart of BarData. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBar = enabled; }

    @Override
    protected float getBarWidth() {
        return mData == null ? super.getBarWidth() : mData.getBarWidth();
    }
}
