/*
 * Wraps the blood sugar result screen's views, including a RecyclerView, for data binding.
 * ViewDataBinding.mapBindings collects the inflated views into an 18-slot array by the ids in
 * viewIndexes. The private constructor casts each slot into a field, tags the root and leaves one
 * rebind pending. The dirty flag is the only state the three binding methods share, and they read
 * and write it under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the blood sugar result layout (activity_bsresult), with no bound variables. A
 * rebind only clears the dirty flag.
 */
public class ActivityBsResultBinding extends BaseBinding {

    public final FrameLayout adViewHome;
    public final MaterialCardView frameLoadingAd;
    public final TextView tvMeasured;
    public final TextView tvConcentration;
    public final TextView tvMeasureTime;
    public final TextView tvCreateTime;
    public final TextView tvLevelValue;
    public final TextView tvLevelStatus;
    public final ImageView indicatorLow;
    public final ImageView indicatorNormal;
    public final ImageView indicatorHigh;
    public final ImageView indicatorSerious;
    public final TextView btnAnalyze;
    public final ImageView btnBack;
    public final TextView btnDelete;
    public final TextView btnEditRecord;
    public final RecyclerView rvFilteredBlogs;

    /**
     * Starts as all ones, a nonzero value, so a pending rebind is reported before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot numbers here must match the indexes the private constructor reads. For example, btnBack
     * sits at slot 14 in both places, and a mismatch yields a wrong view or a ClassCastException.
     */
    private static final SparseIntArray viewIndexes;

    static {
        // Slot 0 is the root layout and is not listed.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ResourceIds.adViewHome, 1);
        viewIndexes.put(ResourceIds.frameLoadingAd, 2);
        viewIndexes.put(ResourceIds.tvMeasured, 3);
        viewIndexes.put(ResourceIds.tvConcentration, 4);
        viewIndexes.put(ResourceIds.tvMeasureTime, 5);
        viewIndexes.put(ResourceIds.tvCreateTime, 6);
        viewIndexes.put(ResourceIds.tvLevelValue, 7);
        viewIndexes.put(ResourceIds.tvLevelStatus, 8);
        viewIndexes.put(ResourceIds.indicatorLow, 9);
        viewIndexes.put(ResourceIds.indicatorNormal, 10);
        viewIndexes.put(ResourceIds.indicatorHigh, 11);
        viewIndexes.put(ResourceIds.indicatorSerious, 12);
        viewIndexes.put(ResourceIds.btnAnalyze, 13);
        viewIndexes.put(ResourceIds.btnBack, 14);
        viewIndexes.put(ResourceIds.btnDelete, 15);
        viewIndexes.put(ResourceIds.btnEditRecord, 16);
        viewIndexes.put(ResourceIds.rvFilteredBlogs, 17);
    }

    public ActivityBsResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 covers slot 0 for the root plus the seventeen listed ids, 1 through 17. The null
        // argument means there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIndexes));
    }

    private ActivityBsResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        adViewHome = (FrameLayout) bindings[1];
        frameLoadingAd = (MaterialCardView) bindings[2];
        tvMeasured = (TextView) bindings[3];
        tvConcentration = (TextView) bindings[4];
        tvMeasureTime = (TextView) bindings[5];
        tvCreateTime = (TextView) bindings[6];
        tvLevelValue = (TextView) bindings[7];
        tvLevelStatus = (TextView) bindings[8];
        indicatorLow = (ImageView) bindings[9];
        indicatorNormal = (ImageView) bindings[10];
        indicatorHigh = (ImageView) bindings[11];
        indicatorSerious = (ImageView) bindings[12];
        btnAnalyze = (TextView) bindings[13];
        btnBack = (ImageView) bindings[14];
        btnDelete = (TextView) bindings[15];
        btnEditRecord = (TextView) bindings[16];
        rvFilteredBlogs = (RecyclerView) bindings[17];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        scheduleRebind();
    }

    public static ActivityBsResultBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil.inflate creates the binding the library maps to activity_bsresult,
        // inflated with no parent and not attached. The generic result takes this class as its
        // type at the call.
        return DataBindingUtil.inflate(inflater, LayoutRes.activity_bsresult, null, false);
    }

    /**
     * There is nothing to bind, so this only resets the flag to zero and ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Sets the flag nonzero before calling requestRebind outside the lock, so hasPendingBindings
     * reports true until the library runs executeBindings.
     */
    public void scheduleRebind() {
        synchronized (this) {
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }
}
