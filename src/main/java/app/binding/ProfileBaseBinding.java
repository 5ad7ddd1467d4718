/*
 * Holds the views of a profile screen as public final fields, filled once by the one constructor
 * from arguments a subclass supplies. The component, the root view and viewCount go to
 * BaseBinding. The fields mix layouts, two card types, a circular avatar, eight plain images, a
 * title and nine text labels. Several fields are declared after the constructor, which still
 * assigns them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBaseBinding extends BaseBinding {

    /**
     * Filled from the avatarImage argument, which comes right before the five images that become
     * imageOne to imageFive.
     */
    public final CircleImageView avatarImage;
    public final CardView cardRoot;
    public final LinearLayout listLayout;
    public final ConstraintLayout badgeLayout;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout centerLayout;
    public final ConstraintLayout rightLayout;

    public final FrameLayout frameLayout;

    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout actionLayout;

    public final MaterialCardView cardView;

    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Parameter names do not line up with field names: imageView2 to imageView6 fill imageOne to
     * imageFive, imageView7 to imageView9 fill imageSix to imageEight, titleText fills title, and
     * badgeLayout sits between imageView6 and imageView7. A subclass must therefore follow this
     * parameter order.
     */
    protected ProfileBaseBinding(Object bindingComponent, View view, int viewCount, TextView titleText,
                                 ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout actionLayout,
                                 CardView cardRoot, ConstraintLayout leftLayout, ConstraintLayout centerLayout, ConstraintLayout rightLayout,
                                 MaterialCardView cardView, CircleImageView avatarImage, ImageView imageView2, ImageView imageView3, ImageView imageView4,
                                 ImageView imageView5, ImageView imageView6, ConstraintLayout badgeLayout, ImageView imageView7, ImageView imageView8,
                                 ImageView imageView9, LinearLayout listLayout, FrameLayout frameLayout, TextView textView1, TextView textView2,
                                 TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8,
                                 TextView textView9) {
        super(bindingComponent, view, viewCount);
        // title is declared below the constructor, but Java still requires it, like every final
        // field here, to be assigned before the constructor returns.
        this.title = titleText;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.cardRoot = cardRoot;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.imageOne = imageView2;
        this.imageTwo = imageView3;
        this.imageThree = imageView4;
        this.imageFour = imageView5;
        this.imageFive = imageView6;
        this.badgeLayout = badgeLayout;
        this.imageSix = imageView7;
        this.imageSeven = imageView8;
        this.imageEight = imageView9;
        this.listLayout = listLayout;
        this.frameLayout = frameLayout;
        // textView1 to textView9 map in order onto labelOne to labelNine.
        this.labelOne = textView1;
        this.labelTwo = textView2;
        this.labelThree = textView3;
        this.labelFour = textView4;
        this.labelFive = textView5;
        this.labelSix = textView6;
        this.labelSeven = textView7;
        this.labelEight = textView8;
        this.labelNine = textView9;
    }

    /**
     * Assigned from the titleText argument, the first view after viewCount.
     */
    public final TextView title;

    /**
     * Filled from imageView7, imageView8 and imageView9 in turn.
     */
    public final ImageView imageSix;
    public final ImageView imageSeven;
    public final ImageView imageEight;

    /**
     * Filled from textView6 to textView9 in turn.
     */
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
}
