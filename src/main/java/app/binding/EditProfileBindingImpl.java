/*
 * Finds the edit-screen views with ViewDataBinding.mapBindings, passes them to
 * EditProfileBindingBase, and binds an included shimmer card layout if the root holds one. Its
 * bindings write no view values. mDirtyFlags only tracks whether a pass is due: scheduleRebind
 * sets it to 1 and requests a rebind, executeBindings clears it to 0, and hasPendingBindings
 * reports whether it is non-zero. The constructor must call setRootTag and then scheduleRebind
 * after the views are stored, so the first pass finds the binding complete.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.resources.ResourceIds;

public class EditProfileBindingImpl extends EditProfileBindingBase {

    @Nullable
    private final ShimmerCardBinding headerLayout1;

    /**
     * Starts with every bit set (-1), meaning bindings are pending, but the constructor replaces
     * it with 1 through scheduleRebind before it returns.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private static final SparseIntArray viewIndexes;

    static {
        // Maps view IDs to slots 3 to 10 of the mapBindings array. Slots 0 to 2 are not listed
        // here, so mapBindings fills them from the layout's binding tags.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ResourceIds.closeIcon, 3);
        viewIndexes.put(ResourceIds.headerTitle, 4);
        viewIndexes.put(ResourceIds.avatarImage, 5);
        viewIndexes.put(ResourceIds.cameraIcon, 6);
        viewIndexes.put(ResourceIds.nameInput, 7);
        viewIndexes.put(ResourceIds.saveButton, 8);
        viewIndexes.put(ResourceIds.card, 9);
        viewIndexes.put(ResourceIds.overlay, 10);
    }

    public EditProfileBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Asks for an 11-slot array, one slot for each index from 0 to 10. A view that is absent
        // leaves its slot null.
        this(_bindingComponent, _root,
             ViewDataBinding.mapBindings(_bindingComponent, _root, 11, (ViewDataBinding.IncludedLayouts) null,
                                         viewIndexes));
    }

    private EditProfileBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The casts follow the slot numbers in viewIndexes. For example, slot 8 is the view with
        // ResourceIds.saveButton and becomes saveButton. The root layout (slot 0) becomes
        // headerLayout, and tag slot 1 becomes shimmer.
        super(bindingComponent, root, 0, (Button) bindings[8], (ConstraintLayout) bindings[9],
              (EditText) bindings[7], (ImageView) bindings[3], (CircleImageView) bindings[5],
              (ImageView) bindings[6], (ConstraintLayout) bindings[0], (FrameLayout) bindings[10],
              (ShimmerFrameLayout) bindings[1], (TextView) bindings[4]);
        // Clears the binding tags that mapBindings used to find these views, so the views' tags
        // are free for other use.
        headerLayout.setTag(null);
        // The included layout is bound only when it is present in the inflated view.
        final var includedView = (View) bindings[2];
        // Slot 2 holds the root of the included layout. If it is null, headerLayout1 stays null
        // and no ShimmerCardBinding is made.
        this.headerLayout1 = includedView != null ? ShimmerCardBinding.bind(includedView) : null;
        shimmer.setTag(null);
        setRootTag(root);
        scheduleRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock makes hasPendingBindings return false until the
            // next scheduleRebind.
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
            // The flag is set under the lock before requestRebind, so any pass the request
            // triggers already sees a pending binding.
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }
}
