// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** A bar chart of BarData. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {}

    public void setDrawValueAboveBar(boolean enabled) {}

    public void setDrawBarShadow(boolean enabled) {}

    public void setHighlightFullBarEnabled(boolean enabled) {}

    @Override
    protected float getBarWidth() {
        return mData == null ? super.getBarWidth() : mData.getBarWidth();
    }
}
