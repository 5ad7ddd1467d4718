/*
 * Provides the concrete binding for the player layout, which has no bound variables or
 * expressions. A static table assigns each of 38 view ids a slot from 1 to 38, and
 * ViewDataBinding.mapBindings fills a 39-element array from the view tree using that table. The
 * private constructor hands those slots to PlayerBinding in its parameter order and keeps slot 0
 * as the root ConstraintLayout. The only state is a dirty-flag word, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public class PlayerBindingImpl extends PlayerBinding {

    /**
     * Non-zero means a rebind is pending. The constructor starts it at -1; after that it is read
     * and written only inside synchronized (this).
     */
    private long mDirtyFlags;

    /**
     * Slot 0 of the mapped array, which this class treats as the root ConstraintLayout.
     */
    private final ConstraintLayout mainLayout;

    // view id -> index in the mapped bindings array
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every index from 1 to 38 appears exactly once. Index 0 is left out because the
        // constructor reads that slot as the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.constraintLayout3, 1);
        sViewsWithIds.put(ResourceIds.imageView2, 2);
        sViewsWithIds.put(ResourceIds.textView13, 3);
        sViewsWithIds.put(ResourceIds.imageView4, 4);
        sViewsWithIds.put(ResourceIds.imageView3, 5);
        sViewsWithIds.put(ResourceIds.scrollView, 6);
        sViewsWithIds.put(ResourceIds.constraintLayout2, 7);
        sViewsWithIds.put(ResourceIds.constraintLayout4, 8);
        sViewsWithIds.put(ResourceIds.imageView8, 9);
        sViewsWithIds.put(ResourceIds.textView12, 10);
        sViewsWithIds.put(ResourceIds.textView8, 11);
        sViewsWithIds.put(ResourceIds.textView7, 12);
        sViewsWithIds.put(ResourceIds.constraintLayout1, 13);
        sViewsWithIds.put(ResourceIds.imageView1, 14);
        sViewsWithIds.put(ResourceIds.textView15, 15);
        sViewsWithIds.put(ResourceIds.textView16, 16);
        sViewsWithIds.put(ResourceIds.textView14, 17);
        sViewsWithIds.put(ResourceIds.textView4, 18);
        sViewsWithIds.put(ResourceIds.textView5, 19);
        sViewsWithIds.put(ResourceIds.textView1, 20);
        sViewsWithIds.put(ResourceIds.textView6, 21);
        sViewsWithIds.put(ResourceIds.textView2, 22);
        sViewsWithIds.put(ResourceIds.textView3, 23);
        sViewsWithIds.put(ResourceIds.textView17, 24);
        sViewsWithIds.put(ResourceIds.linearLayout, 25);
        sViewsWithIds.put(ResourceIds.seekBar3, 26);
        sViewsWithIds.put(ResourceIds.seekBar4, 27);
        sViewsWithIds.put(ResourceIds.seekBar1, 28);
        sViewsWithIds.put(ResourceIds.imageView5, 29);
        sViewsWithIds.put(ResourceIds.imageView6, 30);
        sViewsWithIds.put(ResourceIds.seekBar2, 31);
        sViewsWithIds.put(ResourceIds.textView11, 32);
        sViewsWithIds.put(ResourceIds.cardView, 33);
        sViewsWithIds.put(ResourceIds.imageView7, 34);
        sViewsWithIds.put(ResourceIds.frameLayout, 35);
        sViewsWithIds.put(ResourceIds.textView9, 36);
        sViewsWithIds.put(ResourceIds.textView10, 37);
        sViewsWithIds.put(ResourceIds.recyclerView, 38);
    }

    public PlayerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 39 is the 38 id-mapped slots plus slot 0; null means the layout declares no included
        // layouts to map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 39, null, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Marks a pending rebind under the lock, then calls requestRebind outside it so the rebind
     * request is not made while holding this object's monitor.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private PlayerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot number here must agree with the table above. For example, adViewHome receives
        // bindings[35], which the table fills from ResourceIds.frameLayout, and nextButton
        // receives bindings[14], filled from ResourceIds.imageView1.
        super(bindingComponent, view, 0, (FrameLayout) bindings[35], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[1], (ImageView) bindings[14], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[4], (SeekBar) bindings[28], (ImageView) bindings[29], (ImageView) bindings[30], (SeekBar) bindings[31], (SeekBar) bindings[26], (SeekBar) bindings[27], (ImageView) bindings[34], (ImageView) bindings[9], (MaterialCardView) bindings[33], (LinearLayout) bindings[25], (ConstraintLayout) bindings[8], (RecyclerView) bindings[38], (ScrollView) bindings[6], (TextView) bindings[20], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[21], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[32], (TextView) bindings[10], (TextView) bindings[3], (TextView) bindings[17], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[24]);
        // Sets every bit as the initial state; invalidateAll at the end replaces it with 1.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mainLayout = constraintLayout;
        // Clears the tag on the root layout before setRootTag records this binding on the view.
        constraintLayout.setTag(null);
        setRootTag(view);
        // Marks the flags dirty and requests the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }
}
