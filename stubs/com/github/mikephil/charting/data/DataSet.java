// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** A list of entries with its drawing colours, kept as given (the label is not shown). */
public abstract class DataSet<T extends Entry> {
    protected final List<T> mEntries;
    private final List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = 0xFF000000;
    private float mValueTextSize = 10f;
    private boolean mDrawValues = true;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mColors.add(0xFF8CEAFF);
    }

    public List<T> getValues() { return mEntries; }

    public int getEntryCount() { return mEntries.size(); }

    public T getEntryForIndex(int index) { return mEntries.get(index); }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    /** The ints are colour resource ids, resolved against the context. */
    public void setColors(int[] colorResIds, Context context) {
        mColors.clear();
        for (int id : colorResIds) mColors.add(ContextCompat.getColor(context, id));
    }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    public int getValueTextColor() { return mValueTextColor; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public float getValueTextSize() { return mValueTextSize; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public boolean isDrawValuesEnabled() { return mDrawValues; }

    /** One y scale serves every set. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {}
}
