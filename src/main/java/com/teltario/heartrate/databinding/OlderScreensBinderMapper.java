/*
 * Resolves the six older screens' layouts to their bindings. The static block registers each
 * layout id with its binding constructor and its "layout/<name>_0" root tag, in three maps that
 * add() keeps in step. getDataBinder checks the root's tag against the registered one before
 * building. getLayoutId goes the other way, from tag to layout id.
 */
package com.teltario.heartrate.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerio.heart.rate.monitor.R;

import java.util.HashMap;

/**
 * The older screens' data-binding layouts: each layout id with its "layout/<name>_0" tag and the
 * binding built for it. The app's mapper lists this one among its dependencies.
 */
public class OlderScreensBinderMapper extends DataBinderMapper {

    private interface Binder {
        ViewDataBinding bind(DataBindingComponent component, View root);
    }

    private static final SparseArray<Binder> binders = new SparseArray<>();
    private static final SparseArray<String> tags = new SparseArray<>();
    private static final HashMap<String, Integer> layoutByTag = new HashMap<>();

    /**
     * The tag is derived from name; for example, "activity_guide" gives "layout/activity_guide_0",
     * the tag each binding's mapBindings finds its root by.
     */
    private static void add(int layoutId, String name, Binder binder) {
        binders.put(layoutId, binder);
        tags.put(layoutId, "layout/" + name + "_0");
        layoutByTag.put("layout/" + name + "_0", layoutId);
    }

    static {
        add(R.layout.activity_guide, "activity_guide", ActivityGuideBinding::new);
        add(R.layout.activity_cardio_test, "activity_cardio_test", CardioTestBinding::new);
        add(R.layout.activity_test_steps, "activity_test_steps", TestStepsBinding::new);
        add(R.layout.activity_heart_rate_info, "activity_heart_rate_info", HeartRateInfoBinding::new);
        add(R.layout.activity_test_result, "activity_test_result", ActivityTestResultBinding::new);
        add(R.layout.activity_rate_us, "activity_rate_us", ActivityRateUsBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Binder binder = binders.get(layoutId);
        // Null tells the caller this mapper does not know the layout, so another registered mapper
        // can be tried.
        if (binder == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A tag for another layout, such as the rate-us tag given with the guide layout id, is
        // rejected here instead of producing a binding whose casts would fail.
        if (!tags.get(layoutId).equals(tag)) {
            throw new IllegalArgumentException("The tag for " + tags.get(layoutId) + " is invalid. Received: " + tag);
        }
        return binder.bind(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This mapper builds no binding from several root views; every layout id gets null here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : layoutByTag.get(tag);
        // A null or unknown tag gives 0 instead of throwing.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
