/*
 * Supplies Hilt injection for BMIResultActivity. When the activity's context becomes available, a
 * listener added in the constructor calls injectOnce. That method casts the component of a lazily
 * created, lock-guarded ActivityComponentManager to BmiResultInjector and injects this instance.
 * generatedComponent returns the same component, and the default ViewModel factory is replaced by
 * Hilt's activity factory built on the superclass one.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BmiResultInjector;

public abstract class BaseBmiActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Flipped to true before injection starts, so a re-entrant call cannot inject twice.
     */
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Only same-package subclasses can call this constructor; it installs the injection listener
     * before the lifecycle starts.
     */
    BaseBmiActivity() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked creation: a set field skips the lock, otherwise the field is rechecked under
     * lock before the manager is made.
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
        // Hilt's activity factory receives the superclass factory and becomes the default for this
        // activity's ViewModels.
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
     * injected turns repeat calls into no-ops. The cast throws ClassCastException unless UnsafeCasts.unsafeCast
     * returns a BMIResultActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BmiResultInjector injector = ((BmiResultInjector) generatedComponent());
            BMIResultActivity activity = (BMIResultActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectBMIResultActivity(activity);
        }
    }
}
