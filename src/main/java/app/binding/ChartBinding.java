/*
 * Binds the chart screen whose root is a NestedScrollView. The constructor looks up 20 views by id
 * into a 21-slot array, passes slots 1 to 20 to ChartBaseBinding in that class's parameter order
 * and keeps slot 0 as the root. Pending work is a single flag word guarded by this object's lock:
 * markDirty sets it, executeBindings clears it and hasPendingBindings reads it. No view content is
 * written during a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;

import me.grantland.widget.AutofitTextView;

import app.resources.ResourceIds;

public class ChartBinding extends ChartBaseBinding {

    /**
     * Slot numbers here need not follow the order of the super call; the constructor picks each
     * slot by its place in ChartBaseBinding's parameters.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    // Index of each view with an id in the mapped bindings array
    static {
        viewIndexMap.put(ResourceIds.completeChart_investmentList_progressBar, 1);
        viewIndexMap.put(ResourceIds.complete_chartList_startLayout, 2);
        viewIndexMap.put(ResourceIds.complete_chartList_endLayout, 3);
        viewIndexMap.put(ResourceIds.complete_chartList_endImage, 4);
        viewIndexMap.put(ResourceIds.complete_chartList_endText, 5);
        viewIndexMap.put(ResourceIds.complete_chartList_topLayout, 6);
        viewIndexMap.put(ResourceIds.complete_chartList_topImage, 7);
        viewIndexMap.put(ResourceIds.complete_chartList_topText, 8);
        viewIndexMap.put(ResourceIds.complete_chartList_bottomLayout, 9);
        viewIndexMap.put(ResourceIds.complete_chartList_bottomImage, 10);
        viewIndexMap.put(ResourceIds.complete_chartList_bottomText, 11);
        viewIndexMap.put(ResourceIds.complete_chartList_startText, 12);
        viewIndexMap.put(ResourceIds.complete_chartList_headerImage, 13);
        viewIndexMap.put(ResourceIds.complete_chartList_headerText, 14);
        viewIndexMap.put(ResourceIds.completeChart_buttonList_progressBar, 15);
        viewIndexMap.put(ResourceIds.swipe_refresh, 16);
        viewIndexMap.put(ResourceIds.chart_layout, 17);
        viewIndexMap.put(ResourceIds.profile_design_card, 18);
        viewIndexMap.put(ResourceIds.statisticChart_progressBar, 19);
        viewIndexMap.put(ResourceIds.statisticsChart_button, 20);
    }

    private final NestedScrollView rootScroll;

    /**
     * -1 sets every bit, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ChartBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, null, viewIndexMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and schedules a rebind
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // requestRebind, which is inherited, is called outside the lock, so scheduling does not
        // hold this object's monitor.
        requestRebind();
    }

    private ChartBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Each of slots 1 to 20 is used once. For example, the id complete_chartList_topLayout
        // maps to slot 6 and is passed third, becoming headerLayout; slot 15 becomes chart and
        // slot 19 becomes recyclerView.
        super(component, view, 0
                , (TextView) bindings[20]
                , (CombinedChart) bindings[15]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[12]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[11]
                , (ProgressBar) bindings[1]
                , (RecyclerView) bindings[19]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (AutofitTextView) bindings[9]
                , (TextView) bindings[17]
                , (AutofitTextView) bindings[10]
                , (TextView) bindings[14]
                , (AutofitTextView) bindings[8]
                , (TextView) bindings[16]
                );
        // Slot 0 holds the root view given to mapBindings. Its plain tag is cleared, and
        // setRootTag then records this binding on the view.
        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(view);
        // Called last so that the first rebind request happens after every field is set.
        markDirty();
    }
}
