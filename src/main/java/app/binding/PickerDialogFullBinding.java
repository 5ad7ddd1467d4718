/*
 * Fills PickerDialogBinding's 44 fields from an inflated view tree. mapBindings builds a 46-slot
 * array in which the id table places 43 views at slots 3 to 45; slot 0 holds the root
 * ConstraintLayout, slot 1 the ShimmerFrameLayout, and slot 2 an optional view wrapped by
 * ShimmerCardBinding. The private constructor casts each slot in the base constructor's parameter
 * order, then clears tags, calls setRootTag and marks the binding dirty. One flag drives
 * hasPendingBindings: markAllDirty sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.shawnlin.numberpicker.NumberPicker;

import app.resources.ResourceIds;

public class PickerDialogFullBinding extends PickerDialogBinding {

    /**
     * Slot numbers run from 3 to 45 with no gaps or repeats. Adding a view means a new slot, a
     * larger count in mapBindings and a matching cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.optionsLayout, 3);
        sViewsWithIds.put(ResourceIds.logoImage, 4);
        sViewsWithIds.put(ResourceIds.actionButton, 5);
        sViewsWithIds.put(ResourceIds.cardFirst, 6);
        sViewsWithIds.put(ResourceIds.iconLeft, 7);
        sViewsWithIds.put(ResourceIds.captionText, 8);
        sViewsWithIds.put(ResourceIds.hourPicker, 9);
        sViewsWithIds.put(ResourceIds.iconRight, 10);
        sViewsWithIds.put(ResourceIds.cardSecond, 11);
        sViewsWithIds.put(ResourceIds.iconEnd, 12);
        sViewsWithIds.put(ResourceIds.statusText, 13);
        sViewsWithIds.put(ResourceIds.unitToggleGroup, 14);
        // The base class's first four Button parameters (backButton, cancelButton, confirmButton,
        // resetButton) read slots 16, 15, 29 and 30. Those slots hold idCm, idFt, idKg and idLbs.
        sViewsWithIds.put(ResourceIds.idFt, 15);
        sViewsWithIds.put(ResourceIds.idCm, 16);
        sViewsWithIds.put(ResourceIds.footerLayout, 17);
        sViewsWithIds.put(ResourceIds.secondPicker, 18);
        sViewsWithIds.put(ResourceIds.dayPicker, 19);
        sViewsWithIds.put(ResourceIds.subtitleTextAlt, 20);
        sViewsWithIds.put(ResourceIds.descriptionText, 21);
        sViewsWithIds.put(ResourceIds.contentLayoutAlt, 22);
        sViewsWithIds.put(ResourceIds.minutePicker, 23);
        sViewsWithIds.put(ResourceIds.iconAccent, 24);
        sViewsWithIds.put(ResourceIds.cardThird, 25);
        sViewsWithIds.put(ResourceIds.chevronIcon, 26);
        sViewsWithIds.put(ResourceIds.footerTextAlt, 27);
        sViewsWithIds.put(ResourceIds.modeToggleGroup, 28);
        sViewsWithIds.put(ResourceIds.idKg, 29);
        sViewsWithIds.put(ResourceIds.idLbs, 30);
        sViewsWithIds.put(ResourceIds.monthPicker, 31);
        sViewsWithIds.put(ResourceIds.yearPicker, 32);
        sViewsWithIds.put(ResourceIds.checkIcon, 33);
        sViewsWithIds.put(ResourceIds.cardFourth, 34);
        sViewsWithIds.put(ResourceIds.iconBottom, 35);
        sViewsWithIds.put(ResourceIds.hintText, 36);
        sViewsWithIds.put(ResourceIds.labelText, 37);
        sViewsWithIds.put(ResourceIds.iconExtra, 38);
        sViewsWithIds.put(ResourceIds.titleTextAlt, 39);
        sViewsWithIds.put(ResourceIds.iconTop, 40);
        sViewsWithIds.put(ResourceIds.valueText, 41);
        sViewsWithIds.put(ResourceIds.arrowIcon, 42);
        sViewsWithIds.put(ResourceIds.iconStart, 43);
        sViewsWithIds.put(ResourceIds.cardView, 44);
        sViewsWithIds.put(ResourceIds.containerFrame, 45);
    }

    /**
     * Holds -1 until markAllDirty stores 1, and 0 after executeBindings. Any nonzero value reports
     * pending bindings.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;
    private final ShimmerCardBinding mIncludedBinding;

    public PickerDialogFullBinding(DataBindingComponent bindingComponent, View root) {
        // 46 is the highest slot, 45, plus one, and must grow along with the table.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 46,
                        null,
                        sViewsWithIds));
    }

    private PickerDialogFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, so slot numbers jump. For example, rootFrame
        // takes slot 45 (containerFrame) and cardFifth takes slot 44 (cardView).
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[45],
                (Button) bindings[16],
                (Button) bindings[15],
                (Button) bindings[29],
                (Button) bindings[30],
                (MaterialCardView) bindings[6],
                (MaterialCardView) bindings[11],
                (MaterialCardView) bindings[25],
                (MaterialCardView) bindings[34],
                (MaterialCardView) bindings[44],
                (ConstraintLayout) bindings[3],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[10],
                (MaterialButton) bindings[5],
                (AppCompatImageView) bindings[40],
                (AppCompatImageView) bindings[35],
                (AppCompatImageView) bindings[43],
                (AppCompatImageView) bindings[12],
                (AppCompatImageView) bindings[24],
                (AppCompatImageView) bindings[38],
                (ImageView) bindings[4],
                (AppCompatImageView) bindings[42],
                (AppCompatImageView) bindings[26],
                (AppCompatImageView) bindings[33],
                (ConstraintLayout) bindings[22],
                (ConstraintLayout) bindings[17],
                (NumberPicker) bindings[9],
                (NumberPicker) bindings[23],
                (NumberPicker) bindings[18],
                (NumberPicker) bindings[19],
                (NumberPicker) bindings[31],
                (NumberPicker) bindings[32],
                (ShimmerFrameLayout) bindings[1],
                (MaterialButtonToggleGroup) bindings[14],
                (MaterialButtonToggleGroup) bindings[28],
                (TextView) bindings[39],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[37],
                (TextView) bindings[41],
                (TextView) bindings[8],
                (TextView) bindings[36],
                (TextView) bindings[13],
                (TextView) bindings[27]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        Object ownerOverlay = bindings[2];
        // When slot 2 is null the included binding stays null, so it must be checked before use.
        this.mIncludedBinding = (ownerOverlay != null) ? ShimmerCardBinding.bind((View) ownerOverlay) : null;
        // shimmerLayoutAlt came from slot 1, so this clears that view's tag once it has been
        // mapped.
        this.shimmerLayoutAlt.setTag(null);
        // Done after every field is set and before the rebind request.
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is updated here; the method only marks the pending work as done.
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
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }
}
