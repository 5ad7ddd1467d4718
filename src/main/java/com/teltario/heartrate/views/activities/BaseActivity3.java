/*
 * Performs Hilt injection for BlogDetailActivity. Construction registers a context-available
 * callback that calls injectOnce. injectOnce fetches the component from a manager created lazily
 * under a lock, casts it to BlogDetailInjector and calls injectBlogDetailActivity. The manager is
 * shared by generatedComponent and by the default ViewModel factory override, which hands
 * ViewModel creation to Hilt.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BlogDetailInjector;

public abstract class BaseActivity3 extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Guarded by lock on creation and volatile for visibility across threads; stays null until the
     * first generatedComponent or getComponentManager call.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    BaseActivity3() {
        // Runs during construction so injection is wired up before any lifecycle callback.
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * A value already set is returned without locking; otherwise the lock is taken and the field
     * rechecked before creating.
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
        // The superclass factory is given to Hilt's activity factory, which combines it for
        // default ViewModel lookups.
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
     * Later calls do nothing. The cast requires UnsafeCasts.unsafeCast to return a BlogDetailActivity, otherwise
     * ClassCastException.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BlogDetailInjector injector = ((BlogDetailInjector) generatedComponent());
            BlogDetailActivity activity = (BlogDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectBlogDetailActivity(activity);
        }
    }
}
