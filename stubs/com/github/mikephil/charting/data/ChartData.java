// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a chart shows, with their value ranges. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();

    protected ChartData(List<T> sets) {
        mDataSets.addAll(sets);
    }

    @SafeVarargs
    protected ChartData(T... sets) {
        this(Arrays.asList(sets));
    }

    public List<T> getDataSets() { return mDataSets; }

    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    public void addDataSet(T set) { mDataSets.add(set); }

    /** Ranges are computed on each call, so there is nothing to recalculate. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : getDataSets()) n += set.getEntryCount();
        return n;
    }

    public float getXMin() { return range(true, false); }

    public float getXMax() { return range(true, true); }

    public float getYMin() { return range(false, false); }

    public float getYMax() { return range(false, true); }

    private float range(boolean x, boolean max) {
        boolean any = false;
        float r = 0f;
        for (DataSet<? extends Entry> set : getDataSets()) {
            for (Entry e : set.getValues()) {
                float v = x ? e.getX() : e.getY();
                if (!any || (max ? v > r : v < r)) r = v;
                any = true;
            }
        }
        return r;
    }
}
