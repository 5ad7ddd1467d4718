/*
 * Injects BPResultActivity through Hilt once its context exists. A listener added in the
 * constructor calls injectOnce. That method casts the component held by the lazily created
 * ActivityComponentManager to BpResultInjector and passes it this instance. generatedComponent and
 * the Hilt-wrapped default ViewModel factory read from the same per-instance manager.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BpResultInjector;

public abstract class BaseActivity2 extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Set before the injector call, so a second listener callback, or one reached during
     * injection, returns at once.
     */
    private boolean injected = false;

    /**
     * The listener must be added before the activity's context becomes available, which is why
     * this happens in the constructor.
     */
    BaseActivity2() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on the private lock object; createComponentManager runs at most
        // once per instance.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory so ViewModels created by
        // default go through Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Repeat calls are no-ops. The cast fails with ClassCastException unless UnsafeCasts.unsafeCast returns a
     * BPResultActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BpResultInjector injector = ((BpResultInjector) generatedComponent());
            BPResultActivity activity = (BPResultActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectBPResultActivity(activity);
        }
    }
}
