// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.components;

/** The chart's legend: enabled flag and form. */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) { mForm = form; }

    public LegendForm getForm() { return mForm; }
}
