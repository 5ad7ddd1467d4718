/*
 * Fills IconTextBaseBinding from an inflated row. mapBindings builds a 4-slot array in which slot
 * 0 holds the root ConstraintLayout and slots 1 to 3 hold the views listed in the id table. The
 * constructor casts those slots into the base fields. A dirty flag, set at construction and
 * cleared by executeBindings, drives hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class IconTextRowBinding extends IconTextBaseBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.rowIconImage, 1);
        sViewsWithIds.put(ResourceIds.rowValueText, 2);
        sViewsWithIds.put(ResourceIds.rowLabelText, 3);
    }

    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;

    public IconTextRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4,
                        null,
                        sViewsWithIds));
    }

    private IconTextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects label, icon, value, so slot 3 (rowLabelText) goes first, then slot 1
        // (rowIconImage), then slot 2 (rowValueText).
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }
}
