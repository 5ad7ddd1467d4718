/*
 * Binds a paging card layout to PagerBaseBinding's fields. mapBindings fills a 12-slot array: the
 * id table places slots 3 to 11, slot 0 is cast to the root ConstraintLayout, slot 1 to a
 * ShimmerFrameLayout, and slot 2 is an optional included view. The constructor casts slots into
 * the base fields, wraps the included view in a ShimmerCardBinding when it is present, clears
 * tags, calls setRootTag and marks the binding dirty. executeBindings only clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.resources.ResourceIds;

public class PagerDotsBinding extends PagerBaseBinding {

    /**
     * Slots 1 and 2 are read below but have no entry here, so they do not reach the array through
     * id lookup.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.pagerFooterText, 3);
        sViewsWithIds.put(ResourceIds.viewPager, 4);
        sViewsWithIds.put(ResourceIds.pagerPlaceholderFrame, 5);
        sViewsWithIds.put(ResourceIds.dotsIndicator, 6);
        sViewsWithIds.put(ResourceIds.pagerContentLayout, 7);
        sViewsWithIds.put(ResourceIds.pagerSubtitleText, 8);
        sViewsWithIds.put(ResourceIds.pagerTitleText, 9);
        sViewsWithIds.put(ResourceIds.cardView, 10);
        sViewsWithIds.put(ResourceIds.containerFrame, 11);
    }

    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;
    private final ShimmerCardBinding mIncludedBinding;

    public PagerDotsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 12,
                        null,
                        sViewsWithIds));
    }

    private PagerDotsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. For example, containerFrame
        // is slot 11 and the footer text is slot 3.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[11],
                (MaterialCardView) bindings[10],
                (TextView) bindings[9],
                (DotsIndicator) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[3],
                (FrameLayout) bindings[5],
                (RelativeLayout) bindings[7],
                (ShimmerFrameLayout) bindings[1],
                (ViewPager) bindings[4]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        Object ownerOverlay = bindings[2];
        // A null slot 2 leaves mIncludedBinding null, so it must be checked before use.
        this.mIncludedBinding = (ownerOverlay != null) ? ShimmerCardBinding.bind((View) ownerOverlay) : null;
        // Slot 1 became shimmerLayout through the base constructor, so this clears the tag on that
        // view.
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every field is set before a rebind is requested.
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
            // True from construction until the first executeBindings, and again after each
            // markAllDirty.
            return mDirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
