/*
 * Fills TabbedListBinding's 30 fields from an inflated view tree. mapBindings builds a 30-slot
 * array in which the id table places 29 views at slots 1 to 29, and slot 0, the root, becomes
 * topLayout. The private constructor casts each slot in the base parameter order, clears the
 * root's tag, calls setRootTag and marks the binding dirty. executeBindings clears that flag and
 * hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.resources.ResourceIds;

public class TabbedListFullBinding extends TabbedListBinding {

    /**
     * Only slot 0 has no entry, so every view except the root is placed by id. Unlike the other
     * bindings here, this one has no shimmer slot and no included view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.listOverlayLayout, 1);
        sViewsWithIds.put(ResourceIds.listLeftIcon, 2);
        sViewsWithIds.put(ResourceIds.listFooterText, 3);
        sViewsWithIds.put(ResourceIds.listBadgeIcon, 4);
        sViewsWithIds.put(ResourceIds.listButtonBar, 5);
        sViewsWithIds.put(ResourceIds.listRightLayout, 6);
        sViewsWithIds.put(ResourceIds.listRightIcon, 7);
        sViewsWithIds.put(ResourceIds.listNoteText, 8);
        sViewsWithIds.put(ResourceIds.listCenterLayout, 9);
        sViewsWithIds.put(ResourceIds.listCenterIcon, 10);
        sViewsWithIds.put(ResourceIds.listOverlayIcon, 11);
        sViewsWithIds.put(ResourceIds.listScrollView, 12);
        sViewsWithIds.put(ResourceIds.listMiddleLayout, 13);
        sViewsWithIds.put(ResourceIds.listTitleText, 14);
        sViewsWithIds.put(ResourceIds.listDividerOne, 15);
        sViewsWithIds.put(ResourceIds.listSideLayout, 16);
        sViewsWithIds.put(ResourceIds.listCaptionText, 17);
        sViewsWithIds.put(ResourceIds.listDividerThree, 18);
        sViewsWithIds.put(ResourceIds.listBottomLayout, 19);
        sViewsWithIds.put(ResourceIds.listSubtitleText, 20);
        sViewsWithIds.put(ResourceIds.listDividerTwo, 21);
        sViewsWithIds.put(ResourceIds.listLeftLayout, 22);
        sViewsWithIds.put(ResourceIds.listStatusText, 23);
        sViewsWithIds.put(ResourceIds.listDividerFour, 24);
        sViewsWithIds.put(ResourceIds.tabLayout, 25);
        sViewsWithIds.put(ResourceIds.itemList, 26);
        sViewsWithIds.put(ResourceIds.listEmptyText, 27);
        sViewsWithIds.put(ResourceIds.listLoadingBar, 28);
        sViewsWithIds.put(ResourceIds.listContainerFrame, 29);
    }

    /**
     * Holds -1 at first, 1 after markAllDirty and 0 after executeBindings. hasPendingBindings is
     * true for any nonzero value.
     */
    private long mDirtyFlags = -1;

    public TabbedListFullBinding(DataBindingComponent bindingComponent, View root) {
        // 30 is one past the highest slot in the table, 29.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 30,
                        null,
                        sViewsWithIds));
    }

    private TabbedListFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in base parameter order, not slot order. For example, loadingBar, emptyText and
        // itemList take 28, 27 and 26, and the four dividers take 15, 21, 18 and 24.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[29],
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[19],
                (ConstraintLayout) bindings[16],
                (ConstraintLayout) bindings[22],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[7],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (LinearLayout) bindings[5],
                (ProgressBar) bindings[28],
                (TextView) bindings[27],
                (RecyclerView) bindings[26],
                (HorizontalScrollView) bindings[12],
                (ImageView) bindings[4],
                (TabLayout) bindings[25],
                (TextView) bindings[14],
                (TextView) bindings[20],
                (TextView) bindings[17],
                (TextView) bindings[8],
                (TextView) bindings[23],
                (TextView) bindings[3],
                (View) bindings[15],
                (View) bindings[21],
                (View) bindings[18],
                (View) bindings[24]);
        // topLayout is slot 0, the root, so clearing its tag here does the job that
        // mRootLayout.setTag(null) does in the other bindings.
        this.topLayout.setTag(null);
        setRootTag(root);
        // The last step, so all fields are set before a rebind is requested.
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the same lock that hasPendingBindings and markAllDirty use.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock, so no lock is held while the rebind is requested.
        requestRebind();
    }
}
