/*
 * Holds a final reference to one LottieAnimationView for a data-binding layout and passes the
 * binding component, root and field count on to BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBindingBase extends BaseBinding {

    public final LottieAnimationView animationView;

    protected LottieBindingBase(Object _bindingComponent, @NonNull View _root, int _localFieldCount, LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
    }
}
