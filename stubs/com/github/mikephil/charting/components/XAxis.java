// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.components;

/** The x axis: an AxisBase with a position (labels are drawn below the chart). */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { mPosition = position; }

    /** Kotlin callers assign {@code position}, which needs this getter. */
    public XAxisPosition getPosition() { return mPosition; }
}
