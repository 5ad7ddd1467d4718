/*
 * Resolves which binding class to build for an inflated view, using two lookups keyed on the
 * layout. A layout resource id is first turned into a small index through layoutIdMap. The index
 * picks a switch case, and the view's tag must then equal the one string that case accepts before
 * the binding is constructed. getLayoutId works in the other direction, from a tag string to a
 * resource id, through a separate table in LayoutTagHolder. Layouts this mapper does not know
 * yield null or 0, and collectDependencies supplies two further mappers for the data binding
 * library to use alongside this one.
 */
package com.qualerio.heart.rate.monitor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import app.binding.ActivityBpResultBinding;
import app.binding.ActivityBsResultBinding;
import app.binding.ButtonPanelBinding;
import app.binding.CardItemBinding2;
import app.binding.ChartBinding;
import app.binding.DrawerContentBinding;
import app.binding.EditProfileBindingImpl;
import app.binding.IconTextRowBinding;
import app.binding.LottieBindingImpl;
import app.binding.ListItemBindingImpl;
import app.binding.ListScreenBinding;
import app.binding.PagerDotsBinding;
import app.binding.PickerDialogFullBinding;
import app.binding.PlayerBindingImpl;
import app.binding.ProfileBinding;
import app.binding.ProfileSheetBindingImpl;
import app.binding.ShimmerBinding;
import app.binding.TabbedListFullBinding;
import app.binding.TextBindingImpl;
import app.binding.TextItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and layout tags to the binding classes built for them. The switch
 * indices, the SparseIntArray and the tag table below must list the same 20 layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the switch indices used by getDataBinder. It is
     * only read after the static initialiser has filled it, so lookups need no locking.
     */
    private static final SparseIntArray layoutIdMap;

    /**
     * A new list and new instances of both mappers are created on every call; nothing is cached
     * here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds the base adapters mapper from the data binding library and the older
        // screens' mapper, so their bindings are found alongside the ones in this mapper.
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.teltario.heartrate.databinding.OlderScreensBinderMapper());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int id) {
        // Translate the layout resource id into the internal index
        id = layoutIdMap.get(id);
        // For example, the resource id of fragment_statistics maps to 20 and reaches case 20. An
        // id missing from the map comes back as 0, skips the whole block and returns null.
        if (id > 0) {
            // The tag of the passed view is the only thing checked against the expected layout
            // name; the view's contents are not inspected.
            Object tag = view.getTag();
            if (tag != null) {
                switch (id) {
                    // With the current map every stored index has its own case, so this null is
                    // reached only if an index is added to the map without a matching case.
                    default:
                        return null;
                    case 22:
                        // The tag must match exactly, including the trailing _0. Any other
                        // non-null tag throws instead of returning null, so a view reaching this
                        // case with the wrong tag fails loudly. The same pattern repeats in every
                        // case below.
                        if ("layout/training_timezone_dialog_0".equals(tag)) {
                            return new ListScreenBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for training_timezone_dialog is invalid. Received: " + tag);

                    case 20:
                        if ("layout/fragment_statistics_0".equals(tag)) {
                            return new ChartBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);

                    case 19:
                        if ("layout/fragment_profile_0".equals(tag)) {
                            return new ProfileBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);

                    case 18:
                        if ("layout/fragment_premium_latest_0".equals(tag)) {
                            return new ButtonPanelBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_premium_latest is invalid. Received: " + tag);

                    case 17:
                        if ("layout/expandable_text_0".equals(tag)) {
                            return new TextItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for expandable_text is invalid. Received: " + tag);

                    case 16:
                        if ("layout/expandable_header_0".equals(tag)) {
                            return new TextBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for expandable_header is invalid. Received: " + tag);

                    case 15:
                        if ("layout/dialog_progress_0".equals(tag)) {
                            return new LottieBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);

                    case 14:
                        if ("layout/dialog_edit_profile_0".equals(tag)) {
                            return new EditProfileBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_edit_profile is invalid. Received: " + tag);

                    case 13:
                        if ("layout/dialog_custom_notification_0".equals(tag)) {
                            return new ProfileSheetBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_custom_notification is invalid. Received: " + tag);

                    case 12:
                        if ("layout/activity_training_time_zone_info_0".equals(tag)) {
                            return new ListItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_training_time_zone_info is invalid. Received: " + tag);

                    case 10:
                        if ("layout/activity_questions_0".equals(tag)) {
                            return new TabbedListFullBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_questions is invalid. Received: " + tag);

                    case 9:
                        if ("layout/activity_personal_0".equals(tag)) {
                            return new PickerDialogFullBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);

                    case 8:
                        if ("layout/activity_permissions_0".equals(tag)) {
                            return new IconTextRowBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);

                    case 7:
                        if ("layout/activity_on_boardings_0".equals(tag)) {
                            return new PagerDotsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_on_boardings is invalid. Received: " + tag);

                    case 6:
                        if ("layout/activity_notification_0".equals(tag)) {
                            return new CardItemBinding2(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);

                    case 5:
                        if ("layout/activity_main_0".equals(tag)) {
                            return new DrawerContentBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);

                    case 4:
                        if ("layout/activity_bsresult_0".equals(tag)) {
                            return new ActivityBsResultBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_bsresult is invalid. Received: " + tag);

                    case 3:
                        if ("layout/activity_bpresult_0".equals(tag)) {
                            return new ActivityBpResultBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_bpresult is invalid. Received: " + tag);

                    case 2:
                        if ("layout/activity_bmiresult_0".equals(tag)) {
                            return new PlayerBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_bmiresult is invalid. Received: " + tag);

                    // Index 1 leaves the switch here, and its tag check is the code after the
                    // switch rather than inside a case.
                    case 1:
                        break;
                }
                // Only case 1 reaches this point, because every other case either returns or
                // throws.
                if ("layout/activity_blog_detail_0".equals(tag)) {
                    return new ShimmerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_blog_detail is invalid. Received: " + tag);
            }
            // A mapped layout whose view has no tag is treated as an error, not as an unknown
            // layout, so it never falls through to return null.
            throw new RuntimeException("view must have a tag");
        }
        // Unknown layout ids end here, meaning this mapper has no binding for that layout.
        return null;
    }

    /**
     * This overload never returns a binding. Its only effect is to throw when the layout is mapped
     * and the first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views != null) {
            // The length check comes first so that views[0] is never read from an empty array; the
            // && chain stops as soon as one test fails.
            if ((views.length != 0) && (layoutIdMap.get(layoutId) > 0) && (views[0].getTag() == null)) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null is also returned for a null array, an empty array, an unmapped layout or a tagged
        // first view.
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout here declares binding variables, so no BR id has a name.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, the same result as a tag missing from the table.
        if (tag == null) {
            return 0;
        }
        // Returns the layout resource id, not the switch index. For example,
        // "layout/dialog_progress_0" yields LayoutRes.dialog_progress.
        Integer layoutId = (Integer) LayoutTagHolder.layoutByTag.get(tag);
        // The null check comes before unboxing, because unboxing a null Integer would throw
        // NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Holding the table in a nested class means, by Java class initialisation rules, that it is
     * built only on first use of layoutByTag. That happens in getLayoutId with a non-null tag, not
     * when the outer class loads.
     */
    private static abstract class LayoutTagHolder {
        /**
         * Each key is the exact tag string checked in a getDataBinder case, so adding a layout
         * means adding the same string in both places.
         */
        static final HashMap<String, Integer> layoutByTag = new HashMap(20);

        static {
            // Entries are in alphabetical order of layout name, which matches the ascending index
            // order in the SparseIntArray below.
            layoutByTag.put("layout/activity_blog_detail_0", LayoutRes.activity_blog_detail);
            layoutByTag.put("layout/activity_bmiresult_0", LayoutRes.activity_bmiresult);
            layoutByTag.put("layout/activity_bpresult_0", LayoutRes.activity_bpresult);
            layoutByTag.put("layout/activity_bsresult_0", LayoutRes.activity_bsresult);
            layoutByTag.put("layout/activity_main_0", LayoutRes.activity_main);
            layoutByTag.put("layout/activity_notification_0", LayoutRes.activity_notification);
            layoutByTag.put("layout/activity_on_boardings_0", LayoutRes.activity_on_boardings);
            layoutByTag.put("layout/activity_permissions_0", LayoutRes.activity_permissions);
            layoutByTag.put("layout/activity_personal_0", LayoutRes.activity_personal);
            layoutByTag.put("layout/activity_questions_0", LayoutRes.activity_questions);
            layoutByTag.put("layout/activity_training_time_zone_info_0", LayoutRes.activity_training_time_zone_info);
            layoutByTag.put("layout/dialog_custom_notification_0", LayoutRes.dialog_custom_notification);
            layoutByTag.put("layout/dialog_edit_profile_0", LayoutRes.dialog_edit_profile);
            layoutByTag.put("layout/dialog_progress_0", LayoutRes.dialog_progress);
            layoutByTag.put("layout/expandable_header_0", LayoutRes.expandable_header);
            layoutByTag.put("layout/expandable_text_0", LayoutRes.expandable_text);
            layoutByTag.put("layout/fragment_premium_latest_0", LayoutRes.fragment_premium_latest);
            layoutByTag.put("layout/fragment_profile_0", LayoutRes.fragment_profile);
            layoutByTag.put("layout/fragment_statistics_0", LayoutRes.fragment_statistics);
            layoutByTag.put("layout/training_timezone_dialog_0", LayoutRes.training_timezone_dialog);
        }
    }

    static {
        // Each layout resource id maps to a unique index from 1 to 22 (11 and 21 unused), and each index is one case
        // in getDataBinder. Never use 0, because get reports a missing key as 0.
        SparseIntArray ids = new SparseIntArray(20);
        // Each put adds one layout. A resource id listed twice would keep only the later index,
        // and its earlier case would then be unreachable through this map.
        ids.put(LayoutRes.activity_blog_detail, 1);
        ids.put(LayoutRes.activity_bmiresult, 2);
        ids.put(LayoutRes.activity_bpresult, 3);
        ids.put(LayoutRes.activity_bsresult, 4);
        ids.put(LayoutRes.activity_main, 5);
        ids.put(LayoutRes.activity_notification, 6);
        ids.put(LayoutRes.activity_on_boardings, 7);
        ids.put(LayoutRes.activity_permissions, 8);
        ids.put(LayoutRes.activity_personal, 9);
        ids.put(LayoutRes.activity_questions, 10);
        // Index 12 follows 10 directly. Index 11 has no layout and no case, so getDataBinder never
        // sees it.
        ids.put(LayoutRes.activity_training_time_zone_info, 12);
        ids.put(LayoutRes.dialog_custom_notification, 13);
        ids.put(LayoutRes.dialog_edit_profile, 14);
        ids.put(LayoutRes.dialog_progress, 15);
        ids.put(LayoutRes.expandable_header, 16);
        ids.put(LayoutRes.expandable_text, 17);
        ids.put(LayoutRes.fragment_premium_latest, 18);
        ids.put(LayoutRes.fragment_profile, 19);
        ids.put(LayoutRes.fragment_statistics, 20);
        // Index 22 follows 20 directly. Index 21 is unused in the same way as 11.
        ids.put(LayoutRes.training_timezone_dialog, 22);
        // The field is assigned only after all 20 entries are in place, once, when the class is
        // initialised.
        layoutIdMap = ids;
    }
}
