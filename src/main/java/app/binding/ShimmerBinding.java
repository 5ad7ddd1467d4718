/*
 * Binds the shimmer layout. The constructor maps views into a 19-slot array, hands sixteen of them
 * to ShimmerBaseBinding and keeps slot 0 as the root. It wraps slots 3 and 4 as included bindings
 * when they are present. As in the other bindings, a lock-guarded flag word tracks a pending
 * rebind; markDirty sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources.ResourceIds;

public class ShimmerBinding extends ShimmerBaseBinding {

    private static final SparseIntArray viewIndexMap;

    // Index of each view with an id in the mapped bindings array
    static {
        // Ids map only to slots 5 to 18. Slots 0 to 4, which hold the root, the two shimmers and
        // the two includes, get no id entry here.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(ResourceIds.native_ad_period, 5);
        viewIndexMap.put(ResourceIds.native_ad_period_text, 6);
        viewIndexMap.put(ResourceIds.number_views, 7);
        viewIndexMap.put(ResourceIds.period, 8);
        viewIndexMap.put(ResourceIds.period_text, 9);
        viewIndexMap.put(ResourceIds.post_button, 10);
        viewIndexMap.put(ResourceIds.post_button_layout, 11);
        viewIndexMap.put(ResourceIds.post_button_layout_1, 12);
        viewIndexMap.put(ResourceIds.post_button_layout_2, 13);
        viewIndexMap.put(ResourceIds.profile_design_layout, 14);
        viewIndexMap.put(ResourceIds.post_button_photo, 15);
        viewIndexMap.put(ResourceIds.post_button_photo_1, 16);
        viewIndexMap.put(ResourceIds.post_button_text, 17);
        viewIndexMap.put(ResourceIds.loading_frame, 18);
    }
    
    private final ConstraintLayout rootLayout;
    private final NativeAdBinding2 includedMenu;
    private final ImageTextItemBinding includedFooter;

    private long dirtyFlags = -1L;

    public ShimmerBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, null, viewIndexMap));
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
        requestRebind();
    }

    private ShimmerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots 1 and 2 become firstShimmer and secondShimmer. For example, slot 18, id
        // loading_frame, becomes loadingFrame, and slot 14 becomes cardView as a MaterialCardView.
        super(component, view, 0, (FrameLayout) bindings[18],
                (FrameLayout) bindings[15], (MaterialCardView) bindings[14],
                (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[5],
                (ImageView) bindings[7], (ImageView) bindings[10],
                (ImageView) bindings[13], (TextView) bindings[16],
                (LinearLayout) bindings[8], (ShimmerFrameLayout) bindings[1],
                (ShimmerFrameLayout) bindings[2], (TextView) bindings[6],
                (TextView) bindings[11]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 3 and 4 can be null, so each included binding is built only when its view exists
        // and otherwise stays null; the Object is cast to View before bind.
        Object binding = bindings[3];
        this.includedMenu = binding != null ? NativeAdBinding2.bind((View) binding) : null;
        binding = bindings[4];
        this.includedFooter = binding != null ? ImageTextItemBinding.bind((View) binding) : null;
        // Runs after super has stored the shimmer views in fields, and clears their tags just as
        // the root's tag is cleared above.
        this.firstShimmer.setTag(null);
        this.secondShimmer.setTag(null);
        setRootTag(view);
        // Called last so that the rebind request follows full construction.
        markDirty();
    }
}
