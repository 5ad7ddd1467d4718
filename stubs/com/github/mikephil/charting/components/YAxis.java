// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.components;

/** A y axis (left or right side). */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
