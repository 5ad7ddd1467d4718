/*
 * Wires Hilt injection into EditBloodRecordActivity. A context-available listener, registered when
 * the object is constructed, calls injectOnce. injectOnce casts the component of a lazily created
 * ActivityComponentManager to EditBloodInjector and injects this instance. The same manager feeds
 * generatedComponent, and the default ViewModel factory goes through Hilt's activity factory with
 * the superclass factory passed in.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.EditBloodInjector;

public abstract class BaseActivity5 extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created lazily and published through volatile, so threads that skip the lock still see a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Registering in the constructor guarantees the listener exists before the context-available
     * event is dispatched.
     */
    BaseActivity5() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Outer check avoids locking after creation; inner check inside the lock keeps a race from
     * building a second manager.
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
        // The callback ignores its context argument and only triggers the one-time injection.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * injected limits this to one run. The cast throws ClassCastException unless UnsafeCasts.unsafeCast returns
     * an EditBloodRecordActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            EditBloodInjector injector = ((EditBloodInjector) generatedComponent());
            EditBloodRecordActivity activity = (EditBloodRecordActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectEditBloodRecordActivity(activity);
        }
    }
}
