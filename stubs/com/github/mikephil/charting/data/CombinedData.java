// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Bar data and line data shown together in one chart. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super(new ArrayList<>());
    }

    public void setData(BarData data) { mBarData = data; }

    public void setData(LineData data) { mLineData = data; }

    public BarData getBarData() { return mBarData; }

    public LineData getLineData() { return mLineData; }

    @Override
    public List<DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> all = new ArrayList<>();
        if (mBarData != null) all.addAll(mBarData.getDataSets());
        if (mLineData != null) all.addAll(mLineData.getDataSets());
        return all;
    }
}
