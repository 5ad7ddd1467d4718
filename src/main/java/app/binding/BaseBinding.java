package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Passes its three constructor arguments to ViewDataBinding unchanged; subclasses supply them.
 */
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
