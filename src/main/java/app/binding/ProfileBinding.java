/*
 * Binds the profile layout whose root is a ConstraintLayout. The constructor finds 30 views by id
 * into a 31-slot array, passes each of slots 1 to 30 once to ProfileBaseBinding in that class's
 * parameter order and keeps slot 0 as the root. A pending-rebind flag word guarded by this
 * object's lock is set by markDirty, cleared by executeBindings and read by hasPendingBindings; a
 * rebind changes no view content.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.resources.ResourceIds;

public class ProfileBinding extends ProfileBaseBinding {

    /**
     * Maps each id to its slot in the array from mapBindings. Slot 0 is left for the root, which
     * is why 31 slots are requested for these 30 ids.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    // Index of each view with an id in the mapped bindings array
    static {
        viewIndexMap.put(ResourceIds.profile_avatar_frame_count, 1);
        viewIndexMap.put(ResourceIds.profile_background, 2);
        viewIndexMap.put(ResourceIds.profile_background_layout, 3);
        viewIndexMap.put(ResourceIds.profile_background_photo, 4);
        viewIndexMap.put(ResourceIds.profile_background_text, 5);
        viewIndexMap.put(ResourceIds.profile_background_text_alert, 6);
        viewIndexMap.put(ResourceIds.profile_background_text_delete, 7);
        viewIndexMap.put(ResourceIds.profile_background_text_incompatible, 8);
        viewIndexMap.put(ResourceIds.profile_border, 9);
        viewIndexMap.put(ResourceIds.profile_button, 10);
        viewIndexMap.put(ResourceIds.profile_button_layout, 11);
        viewIndexMap.put(ResourceIds.profile_button_photo, 12);
        viewIndexMap.put(ResourceIds.profile_button_text, 13);
        viewIndexMap.put(ResourceIds.profile_button_text_alert, 14);
        viewIndexMap.put(ResourceIds.profile_button_text_delete, 15);
        viewIndexMap.put(ResourceIds.profile_button_text_incompatible, 16);
        viewIndexMap.put(ResourceIds.profile_design_card, 17);
        viewIndexMap.put(ResourceIds.profile_design_layout, 18);
        viewIndexMap.put(ResourceIds.profile_design_photo, 19);
        viewIndexMap.put(ResourceIds.profile_design_text, 20);
        viewIndexMap.put(ResourceIds.profile_design_text_alert, 21);
        viewIndexMap.put(ResourceIds.profile_design_text_delete, 22);
        viewIndexMap.put(ResourceIds.profile_design_text_incompatible, 23);
        viewIndexMap.put(ResourceIds.profile_frame, 24);
        viewIndexMap.put(ResourceIds.profile_frame_block, 25);
        viewIndexMap.put(ResourceIds.profile_frame_photo, 26);
        viewIndexMap.put(ResourceIds.profile_frame_text, 27);
        viewIndexMap.put(ResourceIds.profile_frame_text_alert, 28);
        viewIndexMap.put(ResourceIds.profile_frame_text_delete, 29);
        viewIndexMap.put(ResourceIds.profile_frame_text_incompatible, 30);
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 means pending from construction; only executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    public ProfileBinding(DataBindingComponent component, View view) {
        // The array size must be at least one more than the largest slot number in viewIndexMap,
        // here 30 + 1.
        this(component, view, ViewDataBinding.mapBindings(component, view, 31, null, viewIndexMap));
    }

    @Override
    protected void executeBindings() {
        // Taking the lock keeps this clear from racing a concurrent markDirty.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, -1 or 1, counts as pending.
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
        // The lock is released before requestRebind, so scheduling runs without holding this
        // object's monitor.
        requestRebind();
    }

    private ProfileBinding(DataBindingComponent component, View view, Object[] bindings) {
        // For example, profile_frame_text_alert is slot 28 and becomes title,
        // profile_background_layout is slot 3 and becomes cardRoot as a CardView, and
        // profile_avatar_frame_count is slot 1 and becomes badgeLayout. Each cast must match the
        // view type in the layout, or construction fails with ClassCastException.
        super(component, view, 0
                , (TextView) bindings[28]
                , (ConstraintLayout) bindings[29]
                , (ConstraintLayout) bindings[24]
                , (ConstraintLayout) bindings[20]
                , (CardView) bindings[3]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[16]
                , (MaterialCardView) bindings[18]
                , (CircleImageView) bindings[4]
                , (ImageView) bindings[30]
                , (ImageView) bindings[25]
                , (ImageView) bindings[21]
                , (ImageView) bindings[15]
                , (ImageView) bindings[17]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[13]
                , (ImageView) bindings[27]
                , (ImageView) bindings[23]
                , (LinearLayout) bindings[6]
                , (FrameLayout) bindings[19]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[26]
                , (TextView) bindings[22]
                );
        // Slot 0 holds the root view. Its plain tag is cleared, and setRootTag then records this
        // binding on the view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs last so that the requested rebind sees a fully built binding.
        markDirty();
    }
}
