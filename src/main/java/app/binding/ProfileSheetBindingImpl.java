/*
 * Binds a layout of eight views through ViewDataBinding.mapBindings and hands them to
 * ProfileSheetBindingBase. Its binding pass sets no view values. mDirtyFlags only marks a pass as
 * due: scheduleRebind sets it to 1 and requests a rebind, executeBindings resets it to 0, and
 * hasPendingBindings reports whether it is non-zero. The constructor clears the root layout's
 * binding tag and records the binding on the root before it schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class ProfileSheetBindingImpl extends ProfileSheetBindingBase {

    private long mDirtyFlags = -1L;

    @NonNull
    private static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Maps seven view IDs to slots 1 to 7. Slot 0, the root layout, comes from the root's
        // binding tag.
        viewIndexes.put(ResourceIds.headerTitle, 1);
        viewIndexes.put(ResourceIds.rightPanel, 2);
        viewIndexes.put(ResourceIds.headerSubtitle, 3);
        viewIndexes.put(ResourceIds.avatar, 4);
        viewIndexes.put(ResourceIds.leftPanel, 5);
        viewIndexes.put(ResourceIds.saveButton, 6);
        viewIndexes.put(ResourceIds.overlay, 7);
    }

    public ProfileSheetBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Eight slots cover indexes 0 to 7. A view not found in the tree leaves its slot null.
        this(_bindingComponent, _root,
             ViewDataBinding.mapBindings(_bindingComponent, _root, 8, (ViewDataBinding.IncludedLayouts) null,
                                         viewIndexes));
    }

    private ProfileSheetBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // Slots are taken to fit the base constructor's order. For example, slot 6
        // (ResourceIds.saveButton) becomes saveButton and slot 0 becomes rootLayout. titleText
        // comes from headerTitle in slot 1 and subtitleText from headerSubtitle in slot 3.
        super(bindingComponent, root, 0, (Button) bindings[6], (ImageView) bindings[4], (ConstraintLayout) bindings[0],
              (LinearLayout) bindings[5], (LinearLayout) bindings[2], (FrameLayout) bindings[7],
              (TextView) bindings[1], (TextView) bindings[3]);
        // Uses the base class's rootLayout field, already set by the super call, to clear the tag
        // mapBindings read.
        rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the requested pass sees the tags cleared and the root tag set.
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
