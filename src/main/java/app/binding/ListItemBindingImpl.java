/*
 * Finds the list-row views with ViewDataBinding.mapBindings and hands them to ListItemBindingBase.
 * It keeps the root constraint layout privately and binds an included shimmer card layout when
 * present. The binding pass writes no view values. mDirtyFlags only marks whether a pass is due:
 * scheduleRebind sets it to 1 and requests a rebind, executeBindings clears it to 0, and
 * hasPendingBindings reports whether it is non-zero. The constructor stores the views, clears the
 * tags mapBindings used, records the binding on the root and only then schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources.ResourceIds;

public class ListItemBindingImpl extends ListItemBindingBase {

    @Nullable
    private final ShimmerCardBinding actionLayout1;

    /**
     * -1 sets every bit so a fresh binding counts as pending. The constructor's scheduleRebind
     * then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    /**
     * The slot 0 root layout is kept here because the base class has no field for it.
     */
    @NonNull
    private final ConstraintLayout mainLayout;

    @NonNull
    private static final SparseIntArray viewIndexes;

    static {
        // Maps 24 view IDs to slots 3 to 26. Slots 0 to 2 (root, shimmer and the included layout's
        // root) are not listed and are filled by mapBindings from the layout's binding tags.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ResourceIds.footer, 3);
        viewIndexes.put(ResourceIds.thumbnail, 4);
        viewIndexes.put(ResourceIds.errorText, 5);
        viewIndexes.put(ResourceIds.infoRow, 6);
        viewIndexes.put(ResourceIds.contentLayout, 7);
        viewIndexes.put(ResourceIds.icon, 8);
        viewIndexes.put(ResourceIds.durationText, 9);
        viewIndexes.put(ResourceIds.actionLayout, 10);
        viewIndexes.put(ResourceIds.badge, 11);
        viewIndexes.put(ResourceIds.divider, 12);
        viewIndexes.put(ResourceIds.ratingText, 13);
        viewIndexes.put(ResourceIds.detailText, 14);
        viewIndexes.put(ResourceIds.titleText, 15);
        viewIndexes.put(ResourceIds.countText, 16);
        viewIndexes.put(ResourceIds.tagText, 17);
        viewIndexes.put(ResourceIds.subtitleText, 18);
        viewIndexes.put(ResourceIds.priceText, 19);
        viewIndexes.put(ResourceIds.labelText, 20);
        viewIndexes.put(ResourceIds.authorText, 21);
        viewIndexes.put(ResourceIds.statusText, 22);
        viewIndexes.put(ResourceIds.captionText, 23);
        viewIndexes.put(ResourceIds.dateText, 24);
        viewIndexes.put(ResourceIds.card, 25);
        viewIndexes.put(ResourceIds.container, 26);
    }

    public ListItemBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 27 slots cover indexes 0 to 26, so every slot from viewIndexes fits. A view that is not
        // in the inflated tree leaves its slot null.
        this(_bindingComponent, _root,
             ViewDataBinding.mapBindings(_bindingComponent, _root, 27, (ViewDataBinding.IncludedLayouts) null,
                                         viewIndexes));
    }

    private ListItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // Arguments are taken by slot to match the base constructor's order. For example,
        // container comes from slot 26, thumbnail from slot 4 and footer from slot 3. timeText
        // comes from slot 5, the view registered under ResourceIds.errorText.
        super(bindingComponent, root, 0, (FrameLayout) bindings[26], (ImageView) bindings[4],
              (MaterialCardView) bindings[25], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[10],
              (ImageView) bindings[8], (ImageView) bindings[11], (LinearLayout) bindings[6],
              (ShimmerFrameLayout) bindings[1], (TextView) bindings[15], (TextView) bindings[18],
              (TextView) bindings[21], (TextView) bindings[24], (TextView) bindings[9], (TextView) bindings[13],
              (TextView) bindings[16], (TextView) bindings[19], (TextView) bindings[22], (TextView) bindings[23],
              (TextView) bindings[14], (TextView) bindings[17], (TextView) bindings[20], (TextView) bindings[5],
              (View) bindings[12], (RelativeLayout) bindings[3]);
        mainLayout = (ConstraintLayout) bindings[0];
        // Clearing the binding tag on the root and, below, on the shimmer frees those tags once
        // mapBindings has read them.
        mainLayout.setTag(null);
        // The included layout is bound only when it is present in the inflated view.
        final var includedView = (View) bindings[2];
        // Slot 2 is the included layout's root. A null slot leaves actionLayout1 null instead of
        // failing in ShimmerCardBinding.bind.
        this.actionLayout1 = includedView != null ? ShimmerCardBinding.bind(includedView) : null;
        shimmer.setTag(null);
        setRootTag(root);
        // Comes last so the first requested pass sees a binding whose views and root tag are
        // already set.
        scheduleRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Taking the lock for the write matches the locked reads in hasPendingBindings, so a
            // reset on one thread is visible to checks on another.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void scheduleRebind() {
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings report true until the
            // requested pass runs executeBindings.
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }
}
