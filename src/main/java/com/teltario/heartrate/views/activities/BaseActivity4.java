/*
 * Hooks EditBMIRecordActivity into Hilt injection. The constructor adds a context-available
 * listener, and its callback runs injectOnce. That step turns the component from a lazily created
 * ActivityComponentManager into an EditBmiInjector and injects this activity through it.
 * generatedComponent exposes the same component, and the default ViewModel factory is handed to
 * Hilt.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.EditBmiInjector;

public abstract class BaseActivity4 extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Listener registration belongs in the constructor because the context-available event comes
     * before the subclass code in onCreate runs.
     */
    BaseActivity4() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The first caller creates the manager inside the lock; later callers see the volatile field
     * already set and skip locking.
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
        // Protected so a subclass can supply its own manager; getComponentManager calls it at most
        // once.
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void registerInjector() {
        // Fires when the context becomes available; repeat firings do nothing because injectOnce
        // checks its flag.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Only the first call injects. The cast throws ClassCastException unless UnsafeCasts.unsafeCast returns an
     * EditBMIRecordActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            EditBmiInjector injector = ((EditBmiInjector) generatedComponent());
            EditBMIRecordActivity activity = (EditBMIRecordActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectEditBMIRecordActivity(activity);
        }
    }
}
