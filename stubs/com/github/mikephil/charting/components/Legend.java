// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.components;

/** The chart's legend (not drawn). */
public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE }

    public void setForm(LegendForm form) {}
}
