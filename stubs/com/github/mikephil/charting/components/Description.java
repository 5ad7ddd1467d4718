// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.components;

/** The chart's description text component (only its enabled flag is used). */
public class Description extends ComponentBase {
}
