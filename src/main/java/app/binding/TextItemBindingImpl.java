/*
 * Binds a layout with a LinearLayout root and one TextView, which it hands to TextItemBindingBase.
 * The binding pass sets no text. mDirtyFlags only marks a pass as due: scheduleRebind sets it to 1
 * and requests a rebind, and executeBindings resets it to 0. The constructor clears the root's
 * binding tag and records the binding on the root before it schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class TextItemBindingImpl extends TextItemBindingBase {

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // The text view is found under ResourceIds.itemText, not ResourceIds.messageText, and goes
        // to slot 1. The root in slot 0 comes from its binding tag.
        viewIndexes.put(ResourceIds.itemText, 1);
    }

    public TextItemBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Two slots: 0 for the root and 1 for the text view.
        this(_bindingComponent, _root,
             ViewDataBinding.mapBindings(_bindingComponent, _root, 2, (ViewDataBinding.IncludedLayouts) null,
                                         viewIndexes));
    }

    private TextItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // A root that is not a LinearLayout fails here with ClassCastException.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the requested pass sees a finished binding. The flag stays at
        // 1 until executeBindings clears it.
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
