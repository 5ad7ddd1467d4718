/*
 * Wraps the blood pressure result screen's views for data binding. The public constructor has
 * ViewDataBinding.mapBindings gather the inflated views into a 20-slot array using viewIndexes.
 * The private constructor then casts each slot into its typed field, tags the root and schedules a
 * rebind. With no variables to bind, executeBindings, hasPendingBindings and scheduleRebind
 * interact only through mDirtyFlags, which each of them reads or writes under the instance lock.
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

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the blood pressure result layout (activity_bpresult), with no bound variables. A
 * rebind only clears the dirty flag.
 */
public class ActivityBpResultBinding extends BaseBinding {

    public final ImageView btnBack;
    public final TextView btnAnalyzeReport;
    public final TextView btnDelete;
    public final TextView btnEditRecord;
    public final TextView textSystolic;
    public final TextView textDiastolic;
    public final TextView textPulse;
    public final TextView textDate;
    public final TextView textTime;
    public final ImageView indicatorLow;
    public final ImageView indicatorNormal;
    public final ImageView indicatorAbNormal;
    public final ImageView indicatorPreHigh;
    public final ImageView indicatorHighI;
    public final ImageView indicatorHighIi;
    public final TextView textState;
    public final TextView textAdvice;
    public final FrameLayout adViewHome;
    public final MaterialCardView adLoadingView;

    /**
     * All bits start set, so hasPendingBindings reports true from construction until
     * executeBindings first clears the flag.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps each view id to the array slot the private constructor reads it from. If a slot number
     * changes here but not there, a field gets the wrong view or the cast throws
     * ClassCastException.
     */
    private static final SparseIntArray viewIndexes;

    static {
        // Slot 0 is the root layout and is not listed.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(ResourceIds.btnBack, 1);
        viewIndexes.put(ResourceIds.btnAnalyzeReport, 2);
        viewIndexes.put(ResourceIds.btnDelete, 3);
        viewIndexes.put(ResourceIds.btnEditRecord, 4);
        viewIndexes.put(ResourceIds.textSystolic, 5);
        viewIndexes.put(ResourceIds.textDiastolic, 6);
        viewIndexes.put(ResourceIds.textPulse, 7);
        viewIndexes.put(ResourceIds.textDate, 8);
        viewIndexes.put(ResourceIds.textTime, 9);
        viewIndexes.put(ResourceIds.indicatorLow, 10);
        viewIndexes.put(ResourceIds.indicatorNormal, 11);
        viewIndexes.put(ResourceIds.indicatorAbNormal, 12);
        viewIndexes.put(ResourceIds.indicatorPreHigh, 13);
        viewIndexes.put(ResourceIds.indicatorHighI, 14);
        viewIndexes.put(ResourceIds.indicatorHighIi, 15);
        viewIndexes.put(ResourceIds.textState, 16);
        viewIndexes.put(ResourceIds.textAdvice, 17);
        viewIndexes.put(ResourceIds.adViewHome, 18);
        viewIndexes.put(ResourceIds.adLoadingView, 19);
    }

    public ActivityBpResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root's slot 0 plus the nineteen listed ids, so the highest slot, 19, fits. The
        // null argument passes no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIndexes));
    }

    private ActivityBpResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        btnBack = (ImageView) bindings[1];
        btnAnalyzeReport = (TextView) bindings[2];
        btnDelete = (TextView) bindings[3];
        btnEditRecord = (TextView) bindings[4];
        textSystolic = (TextView) bindings[5];
        textDiastolic = (TextView) bindings[6];
        textPulse = (TextView) bindings[7];
        textDate = (TextView) bindings[8];
        textTime = (TextView) bindings[9];
        indicatorLow = (ImageView) bindings[10];
        indicatorNormal = (ImageView) bindings[11];
        indicatorAbNormal = (ImageView) bindings[12];
        indicatorPreHigh = (ImageView) bindings[13];
        indicatorHighI = (ImageView) bindings[14];
        indicatorHighIi = (ImageView) bindings[15];
        textState = (TextView) bindings[16];
        textAdvice = (TextView) bindings[17];
        adViewHome = (FrameLayout) bindings[18];
        adLoadingView = (MaterialCardView) bindings[19];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        scheduleRebind();
    }

    public static ActivityBpResultBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, LayoutRes.activity_bpresult, null, false);
    }

    /**
     * Nothing is bound, so running the bindings only zeroes the flag. hasPendingBindings then
     * returns false until the next scheduleRebind.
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
     * Marks the binding dirty with a single bit, then calls requestRebind outside the lock. The
     * library runs executeBindings later, and hasPendingBindings reports true until then.
     */
    public void scheduleRebind() {
        synchronized (this) {
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }
}
