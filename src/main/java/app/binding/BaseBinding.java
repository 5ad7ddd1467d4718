package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Passes its three constructor arguments to ViewDataBinding unchanged; subclasses supply them.
 * The layouts bind no variables and observe no fields, so the members below are the same for
 * every binding.
 */
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
