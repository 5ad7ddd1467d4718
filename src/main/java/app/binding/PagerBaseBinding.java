/*
 * Holds typed references to the ten views of a paging card layout, set once through the protected
 * constructor and read by callers as public final fields. Subclasses must supply the views in the
 * constructor's parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class PagerBaseBinding extends BaseBinding {

    public final FrameLayout containerFrame;
    public final MaterialCardView cardView;
    public final TextView titleText;
    public final DotsIndicator dotsIndicator;
    public final TextView subtitleText;
    public final TextView footerText;
    public final FrameLayout placeholderFrame;
    public final RelativeLayout contentLayout;
    /**
     * PagerDotsBinding fills this from slot 1, the only view it does not place by id, and clears
     * its tag after construction.
     */
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * PagerDotsBinding takes viewPager from slot 4 and dotsIndicator from slot 6.
     */
    public final ViewPager viewPager;
    /**
     * No argument is checked here. If a subclass passes a null slot, the matching field holds
     * null.
     */
    protected   PagerBaseBinding(Object bindingComponent, View root,
                                     int unusedIntVal,
                                     FrameLayout containerFrame,
                                MaterialCardView cardView,
                                TextView titleText,
                                DotsIndicator dotsIndicator,
                                TextView subtitleText,
                                TextView footerText,
                                FrameLayout placeholderFrame,
                                RelativeLayout contentLayout,
                                ShimmerFrameLayout shimmerLayout,
                                ViewPager viewPager) {
        super(bindingComponent, root, unusedIntVal);
        this.containerFrame = containerFrame;
        this.cardView = cardView;
        this.titleText = titleText;
        this.dotsIndicator = dotsIndicator;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.placeholderFrame = placeholderFrame;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
        this.viewPager = viewPager;
    }
}
