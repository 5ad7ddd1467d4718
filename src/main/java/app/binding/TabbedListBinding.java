/*
 * Declares the 30 view references of a layout with tabs, a RecyclerView list, a horizontal scroll
 * area, nested layouts, icons, dividers and text. They are assigned once through the protected
 * constructor and exposed as public final fields. The inflate overloads build the binding from
 * LayoutRes.activity_questions. The one-argument form forwards the default component to the
 * two-argument form, which calls inflateInternal and casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutRes;

public abstract class TabbedListBinding extends BaseBinding {

    /**
     * TabbedListFullBinding fills this from slot 29, the last slot.
     */
    public final FrameLayout containerFrame;
    /**
     * topLayout is the root: TabbedListFullBinding passes slot 0, the root view, here and keeps no
     * separate root field.
     */
    public final ConstraintLayout topLayout;
    public final ConstraintLayout middleLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout sideLayout;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;
    public final ConstraintLayout centerLayout;
    public final ConstraintLayout overlayLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView centerIcon;
    public final ImageView overlayIcon;
    public final LinearLayout buttonBar;
    /**
     * loadingBar, emptyText and itemList come from slots 28, 27 and 26. This class does not set
     * their visibility.
     */
    public final ProgressBar loadingBar;
    public final TextView emptyText;
    public final RecyclerView itemList;
    public final HorizontalScrollView scrollView;
    public final ImageView badgeIcon;
    /**
     * A TabLayout from the Material components library, filled from slot 25 in
     * TabbedListFullBinding. Nothing in this class links it to itemList.
     */
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView noteText;
    public final TextView statusText;
    public final TextView footerText;
    /**
     * The dividers are typed as plain View, so any View subclass in their slots passes the cast.
     */
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;
    /**
     * Thirty parameters in a fixed order, many sharing a type: eight ConstraintLayouts, five
     * ImageViews, seven TextViews and four Views. Swapping two of one type still compiles and puts
     * the wrong view in each field.
     */
    protected   TabbedListBinding(Object bindingComponent, View root,
                                     int unusedIntVal,
                                     FrameLayout containerFrame,
                                ConstraintLayout topLayout,
                                ConstraintLayout middleLayout,
                                ConstraintLayout bottomLayout,
                                ConstraintLayout sideLayout,
                                ConstraintLayout leftLayout,
                                ConstraintLayout rightLayout,
                                ConstraintLayout centerLayout,
                                ConstraintLayout overlayLayout,
                                ImageView leftIcon,
                                ImageView rightIcon,
                                ImageView centerIcon,
                                ImageView overlayIcon,
                                LinearLayout buttonBar,
                                ProgressBar loadingBar,
                                TextView emptyText,
                                RecyclerView itemList,
                                HorizontalScrollView scrollView,
                                ImageView badgeIcon,
                                TabLayout tabLayout,
                                TextView titleText,
                                TextView subtitleText,
                                TextView captionText,
                                TextView noteText,
                                TextView statusText,
                                TextView footerText,
                                View dividerOne,
                                View dividerTwo,
                                View dividerThree,
                                View dividerFour) {
        // There are no null checks, so a null argument leaves its field null.
        super(bindingComponent, root, unusedIntVal);
        this.containerFrame = containerFrame;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.sideLayout = sideLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.centerLayout = centerLayout;
        this.overlayLayout = overlayLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.centerIcon = centerIcon;
        this.overlayIcon = overlayIcon;
        this.buttonBar = buttonBar;
        this.loadingBar = loadingBar;
        this.emptyText = emptyText;
        this.itemList = itemList;
        this.scrollView = scrollView;
        this.badgeIcon = badgeIcon;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.footerText = footerText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

    /**
     * On this path the default component is passed on.
     */
    public static TabbedListBinding inflate(LayoutInflater inflater) {
        // Takes the two-argument path, so both forms return the same kind of binding for the same
        // layout.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent is null and attachToParent is false, so the root comes back detached and the
     * caller must add it. Without a parent, LayoutInflater does not apply the root's layout_
     * params. The cast throws ClassCastException if activity_questions resolves to a binding of
     * another type.
     */
    public static TabbedListBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Nothing is cached, so each call returns what inflateInternal produces for that call.
        // Keep the result if one instance is needed.
        return (TabbedListBinding) inflateInternal(inflater, LayoutRes.activity_questions, null, false, bindingComponent);
    }
}
