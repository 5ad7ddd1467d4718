/*
 * Connects BSResultActivity to Hilt injection. The constructor registers a context-available
 * listener whose callback runs injectOnce. injectOnce asks a lazily built ActivityComponentManager
 * for its component, casts it to BsResultInjector and injects this instance. The same manager
 * serves generatedComponent, and the default ViewModel factory is swapped for Hilt's activity
 * factory wrapping the superclass one.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BsResultInjector;

public abstract class BaseSugarActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked read in getComponentManager never sees a half-built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Adds the injection listener before any lifecycle callback can run.
     */
    BaseSugarActivity() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * After the first call the field is set and the lock is skipped; the inner recheck stops a
     * second creation during a race.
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
        // Called from getComponentManager at most once; a subclass may override it to return
        // another manager.
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
     * injected keeps this to one injection. The cast throws ClassCastException unless UnsafeCasts.unsafeCast
     * returns a BSResultActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BsResultInjector injector = ((BsResultInjector) generatedComponent());
            BSResultActivity activity = (BSResultActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectBSResultActivity(activity);
        }
    }
}
