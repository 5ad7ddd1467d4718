// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/** A chart of bars and lines together (CombinedData). */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder { BAR, LINE }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Bars are drawn before lines whatever the order given. */
    public void setDrawOrder(DrawOrder[] order) {}

    public void setDrawBarShadow(boolean enabled) {}

    public void setHighlightFullBarEnabled(boolean enabled) {}

    @Override
    protected float getBarWidth() {
        return mData == null || mData.getBarData() == null ? super.getBarWidth() : mData.getBarData().getBarWidth();
    }
}
