/*
 * Handles Hilt injection for EditSugarRecordActivity. A context-available listener set up at
 * construction calls injectOnce. That method reads the component from a manager created once under
 * a lock, casts it to EditSugarInjector and injects this instance. generatedComponent exposes that
 * component, and default ViewModel creation is routed through Hilt's activity factory.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.EditSugarInjector;

public abstract class BaseEditSugarActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Guards injectOnce so the inject call happens once per instance even if the callback runs
     * again.
     */
    private boolean injected = false;

    /**
     * The listener has to be registered before the context appears, so the constructor is the
     * place for it.
     */
    BaseEditSugarActivity() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the cached manager without locking once set; the synchronized recheck covers the
     * first concurrent calls.
     */
    public final ActivityComponentManager getComponentManager() {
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void registerInjector() {
        // Fired on context availability and forwards straight to injectOnce.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Repeat calls are no-ops. The cast throws ClassCastException unless UnsafeCasts.unsafeCast returns an
     * EditSugarRecordActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            EditSugarInjector injector = ((EditSugarInjector) generatedComponent());
            EditSugarRecordActivity activity = (EditSugarRecordActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectEditSugarRecordActivity(activity);
        }
    }
}
