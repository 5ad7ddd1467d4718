/*
 * Declares the data-binding type for a player-style layout, exposing each laid-out view as a
 * public final field. The protected constructor receives the views positionally and passes
 * bindingComponent, root and localFieldCount on to BaseBinding. The static inflate methods inflate
 * LayoutRes.activity_bmiresult through ViewDataBinding.inflateInternal with no parent, using the
 * default binding component unless one is given. They cast the result to this type, so a subclass
 * built from the mapped view array is expected to fill every field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;

import com.google.android.material.card.MaterialCardView;

public abstract class PlayerBinding extends BaseBinding {
    /**
     * Receives the frameLayout constructor argument; the next field, topLayout, receives
     * constraintLayout1.
     */
    public final FrameLayout adViewHome;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout3;
    /**
     * nextButton, previousButton and shuffleButton take imageView1, imageView2 and imageView3 in
     * that order.
     */
    public final ImageView nextButton;
    public final ImageView previousButton;
    public final ImageView shuffleButton;
    public final ImageView imageView4;
    /**
     * The four SeekBar fields map by position: speedSeekBar is seekBar1, brightnessSeekBar
     * seekBar2, volumeSeekBar seekBar3 and progressSeekBar seekBar4.
     */
    public final SeekBar speedSeekBar;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final SeekBar brightnessSeekBar;
    public final SeekBar volumeSeekBar;
    public final SeekBar progressSeekBar;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final MaterialCardView coverCard;
    public final LinearLayout linearLayout;
    public final ConstraintLayout constraintLayout4;
    public final RecyclerView rvFilteredBlogs;
    public final ScrollView scrollView;
    /**
     * durationText through trackText take textView1 through textView7 in declaration order.
     * textView8 to textView17 keep their parameter names.
     */
    public final TextView durationText;
    public final TextView counterText;
    public final TextView timeText;
    public final TextView lyricsText;
    public final TextView remainingText;
    public final TextView albumText;
    public final TextView trackText;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;

    /**
     * Takes 38 views after the three BaseBinding arguments, matched purely by position. Many
     * neighbouring parameters share a type, so swapping two of them still compiles but binds the
     * wrong view. The caller's argument order must therefore change together with this list.
     */
    protected PlayerBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout frameLayout,
            ConstraintLayout constraintLayout1,
            ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout3,
            ImageView imageView1,
            ImageView imageView2,
            ImageView imageView3,
            ImageView imageView4,
            SeekBar seekBar1,
            ImageView imageView5,
            ImageView imageView6,
            SeekBar seekBar2,
            SeekBar seekBar3,
            SeekBar seekBar4,
            ImageView imageView7,
            ImageView imageView8,
            MaterialCardView cardView,
            LinearLayout linearLayout,
            ConstraintLayout constraintLayout4,
            RecyclerView recyclerView,
            ScrollView scrollView,
            TextView textView1,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            TextView textView10,
            TextView textView11,
            TextView textView12,
            TextView textView13,
            TextView textView14,
            TextView textView15,
            TextView textView16,
            TextView textView17) {
        // Must be the first statement. The view fields are assigned only after BaseBinding has
        // been given the component, root view and local field count.
        super(bindingComponent, root, localFieldCount);
        this.adViewHome = frameLayout;
        this.topLayout = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.nextButton = imageView1;
        this.previousButton = imageView2;
        this.shuffleButton = imageView3;
        this.imageView4 = imageView4;
        this.speedSeekBar = seekBar1;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.brightnessSeekBar = seekBar2;
        this.volumeSeekBar = seekBar3;
        this.progressSeekBar = seekBar4;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.coverCard = cardView;
        this.linearLayout = linearLayout;
        this.constraintLayout4 = constraintLayout4;
        this.rvFilteredBlogs = recyclerView;
        this.scrollView = scrollView;
        this.durationText = textView1;
        this.counterText = textView2;
        this.timeText = textView3;
        this.lyricsText = textView4;
        this.remainingText = textView5;
        this.albumText = textView6;
        this.trackText = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
    }

    /**
     * Inflates with no parent and the default binding component.
     */
    public static PlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToParent false, so the binding's root comes back
     * detached for the caller to place. The cast throws ClassCastException if the binding created
     * for this layout is not a PlayerBinding.
     */
    public static PlayerBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (PlayerBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.activity_bmiresult, null, false, obj);
    }
}
