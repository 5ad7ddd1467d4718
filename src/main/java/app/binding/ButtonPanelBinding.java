/*
 * Binds the button panel layout. The constructor finds the panel's views by resource id and places
 * them in an indexed array. It hands nine of them to the base class in a fixed order and keeps the
 * root itself. A long flag word tracks whether a rebind is pending: it starts fully set, markDirty
 * sets it and asks for a rebind, and executeBindings clears it without changing any view. Each
 * read and write of the flag holds this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources.ResourceIds;

public class ButtonPanelBinding extends ButtonPanelBaseBinding {

    /**
     * Maps each view id to its slot. Slot 0 is left for the root, so the array requested from
     * mapBindings needs 10 entries.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    // Index of each view with an id in the mapped bindings array
    static {
        viewIndexMap.put(ResourceIds.button_panel_cancel_button, 1);
        viewIndexMap.put(ResourceIds.button_panel_further_button, 2);
        viewIndexMap.put(ResourceIds.button_panel_further_button_layout, 3);
        viewIndexMap.put(ResourceIds.button_panel_further_layout, 4);
        viewIndexMap.put(ResourceIds.button_panel_further_text, 5);
        viewIndexMap.put(ResourceIds.button_panel_further_text_alert, 6);
        viewIndexMap.put(ResourceIds.button_panel_further_text_delete, 7);
        viewIndexMap.put(ResourceIds.button_panel_further_text_incompatible, 8);
        viewIndexMap.put(ResourceIds.button_panel_ok_button, 9);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ButtonPanelBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIndexMap));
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

    private ButtonPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Each of slots 1 to 9 is passed exactly once; for example, the view with id
        // button_panel_further_button sits in slot 2 and arrives as the first view argument, cast
        // to MaterialButton.
        super(component, view, 0
                , (MaterialButton) bindings[2]
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[7]
                , (AppCompatButton) bindings[8]
                , (View) bindings[1]
                , (LinearLayoutCompat) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[9]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        markDirty();
    }
}
