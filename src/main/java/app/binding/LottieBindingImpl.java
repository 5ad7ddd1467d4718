/*
 * Binds a layout with a ConstraintLayout root and one LottieAnimationView, which it hands to
 * LottieBindingBase. The binding pass sets no view values. mDirtyFlags only tracks whether a pass
 * is due: scheduleRebind sets it to 1 and requests a rebind, and executeBindings resets it to 0.
 * The constructor clears the root's binding tag and records the binding on the root before it
 * schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.ResourceIds;

public class LottieBindingImpl extends LottieBindingBase {

    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Only the animation view is found by ID, into slot 1. Slot 0, the root, is filled by
        // mapBindings from the root's binding tag.
        viewIndexes.put(ResourceIds.animationView, 1);
    }

    public LottieBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Two slots: 0 for the root and 1 for the animation view.
        this(_bindingComponent, _root,
             ViewDataBinding.mapBindings(_bindingComponent, _root, 2, (ViewDataBinding.IncludedLayouts) null,
                                         viewIndexes));
    }

    private LottieBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[1]);
        // A root that is not a ConstraintLayout fails here with ClassCastException.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Scheduled after setRootTag, so the pending pass runs on a fully built binding. It leaves
        // mDirtyFlags at 1 until executeBindings clears it.
        scheduleRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }
}
