/*
 * Binds a card layout to typed view references. The id table maps view ids to array slots,
 * mapBindings fills a 14-slot array from the root, and the private constructor casts each slot
 * into the base class fields. Slot 0 is cast to the root ConstraintLayout, slot 1 to a
 * ShimmerFrameLayout, and slot 2 to an optional view wrapped by ShimmerCardBinding. One dirty flag
 * tracks pending work: construction ends by setting it and requesting a rebind, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources.ResourceIds;

public class CardItemBinding2 extends CardItemBaseBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 2 have no entry here, so
     * those three views are not placed by id lookup.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.cardLayout, 3);
        sViewsWithIds.put(ResourceIds.cardImage, 4);
        sViewsWithIds.put(ResourceIds.cardText, 5);
        sViewsWithIds.put(ResourceIds.cardDivider, 6);
        sViewsWithIds.put(ResourceIds.cardSwitch, 7);
        sViewsWithIds.put(ResourceIds.cardInnerCard, 8);
        sViewsWithIds.put(ResourceIds.cardDetailText, 9);
        sViewsWithIds.put(ResourceIds.cardExtraText, 10);
        sViewsWithIds.put(ResourceIds.cardExtraImage, 11);
        sViewsWithIds.put(ResourceIds.cardView, 12);
        sViewsWithIds.put(ResourceIds.containerFrame, 13);
    }

    /**
     * Starts at -1, so hasPendingBindings reports true even before markAllDirty stores 1. Any
     * nonzero value means work is pending.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;
    private final ShimmerCardBinding mIncludedBinding;

    public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 14,
                        null,
                        sViewsWithIds));
    }

    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. A view of the
        // wrong type in a slot throws ClassCastException here, while a null slot passes its cast.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[13],
                (ImageView) bindings[4],
                (CardView) bindings[8],
                (MaterialCardView) bindings[12],
                (ConstraintLayout) bindings[3],
                (ImageView) bindings[11],
                (ShimmerFrameLayout) bindings[1],
                (SwitchCompat) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (View) bindings[6]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        Object ownerOverlay = bindings[2];
        // Slot 2 may be null. In that case no included binding is created and mIncludedBinding
        // stays null.
        this.mIncludedBinding = (ownerOverlay != null) ? ShimmerCardBinding.bind((View) ownerOverlay) : null;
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
