/*
 * Gives fragments Hilt dependency injection and makes their context, layout inflater and view
 * model factory resolve through the fragment's own component. On either onAttach overload, the
 * host context is wrapped once, the component manager is created lazily under a lock, and
 * injectOnce picks the injector interface that matches the concrete subclass. getContext and
 * onGetLayoutInflater hand out the wrapper rather than the raw host context, so views inflated
 * here see the same component.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltInjectedFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and reused afterwards; stays null until then.
     */
    private ContextWrapper contextWrapper;
    /**
     * Result of the context-fix flag check; when true, getContext keeps returning the existing
     * wrapper after the host context is gone instead of returning null.
     */
    private boolean contextChecked;
    /**
     * volatile so that a thread reading a non-null value in the double-checked lock also sees a
     * fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Both onAttach overloads call injectOnce, so this guard keeps members from being injected
     * twice.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component-aware context wrapper instead of the raw host context
    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag unset, there is no host context to wrap, so
        // null is returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory so that view models created here can receive
        // injected dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException if a retained instance is re-attached to a different
        // activity, because the cached wrapper would still point at the old one.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the component wrapper, so views inflated by this fragment
        // get the injecting context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // Lazily creates the component manager with double-checked locking
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    // Goes through the overridable factory method, so a subclass can supply its
                    // own manager.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects dependencies only once per instance
    protected void injectOnce() {
        if (this.injected) {
            return;
        }
        // Set before injecting, so the second attach callback returns early.
        this.injected = true;
        // One base serves the three fragments; each has its own injector on the fragment component.
        Object component = generatedComponent();
        // The instanceof chain dispatches to one injector; a subclass matching none of the listed
        // types is left uninjected.
        Fragment fragment = dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        if (fragment instanceof BmiFragment) {
            ((ChoiceListener) component).injectBmiFragment((BmiFragment) fragment);
        } else if (fragment instanceof ShowRecordFragment) {
            ((SelectionCallback) component).injectShowRecordFragment((ShowRecordFragment) fragment);
        } else if (fragment instanceof SugarRecordFragment) {
            ((ActionCallback) component).injectSugarRecordFragment((SugarRecordFragment) fragment);
        }
    }

    /**
     * Package-private, so only classes in app.fragments can extend this base.
     */
    HiltInjectedFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }
}
