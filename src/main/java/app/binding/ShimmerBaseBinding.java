/*
 * Holds the views of a loading layout with two ShimmerFrameLayouts as public final fields, filled
 * from subclass constructor arguments. Static inflate methods create the binding for
 * LayoutIds.activity_blog_detail through the data binding library. The one-argument inflate uses
 * the library's default component, and both inflate with no parent and without attaching.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;

public abstract class ShimmerBaseBinding extends BaseBinding {

    public final TextView titleView;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout middleLayout;
    public final ConstraintLayout detailLayout;
    public final FrameLayout loadingFrame;
    public final FrameLayout contentFrame;
    public final LinearLayout bodyLayout;

    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;

    public final TextView leftText;
    public final TextView centerText;

    public final ShimmerFrameLayout firstShimmer;
    public final ShimmerFrameLayout secondShimmer;
    public final MaterialCardView cardView;

    /**
     * Positional parameters map as follows: imageView1 to imageView3 fill leftIcon, centerIcon and
     * rightIcon, textView1 fills titleView, and textView2 and textView3 fill leftText and
     * centerText. loadingFrame is the first view argument.
     */
    protected ShimmerBaseBinding(Object bindingComponent, View view, int viewCount, FrameLayout loadingFrame,
                                 FrameLayout contentFrame, MaterialCardView cardView, ConstraintLayout topLayout,
                                 ConstraintLayout bottomLayout, ConstraintLayout middleLayout, ConstraintLayout detailLayout,
                                 ImageView imageView1, ImageView imageView2, ImageView imageView3, TextView textView1,
                                 LinearLayout bodyLayout, ShimmerFrameLayout firstShimmer, ShimmerFrameLayout secondShimmer,
                                 TextView textView2, TextView textView3) {
        // viewCount goes only to BaseBinding; ShimmerBinding passes 0.
        super(bindingComponent, view, viewCount);
        this.loadingFrame = loadingFrame;
        this.contentFrame = contentFrame;
        this.cardView = cardView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.middleLayout = middleLayout;
        this.detailLayout = detailLayout;
        this.leftIcon = imageView1;
        this.centerIcon = imageView2;
        this.rightIcon = imageView3;
        this.titleView = textView1;
        this.bodyLayout = bodyLayout;
        this.firstShimmer = firstShimmer;
        this.secondShimmer = secondShimmer;
        this.leftText = textView2;
        this.centerText = textView3;
    }

    /**
     * Inflates the shimmer layout with the default component.
     */
    public static ShimmerBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ShimmerBaseBinding inflate(LayoutInflater inflater, Object component) {
        // inflateInternal builds the binding registered for the layout, and the cast fails with
        // ClassCastException if that binding is not a ShimmerBaseBinding. A null parent with
        // attach false leaves the root with no parent and no layout params.
        return (ShimmerBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_blog_detail,
                null, false, component);
    }
}
