/*
 * Gives BPMResultActivity its field injection through Hilt. The constructor registers a
 * context-available listener. When that listener fires, injectOnce takes the component from the
 * lazily built ActivityComponentManager, casts it to BpmResultInjector and injects this instance.
 * The same manager backs generatedComponent, and the default ViewModel factory is routed through
 * Hilt's activity factory.
 */
package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BpmResultInjector;

public abstract class BaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built on first use by getComponentManager; volatile so a thread that reads it as non-null
     * also sees the finished object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; registering here puts the
     * listener in place before onCreate runs.
     */
    BaseActivity() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The unlocked read skips the lock once the manager exists; the second check inside the lock
     * stops two threads from each creating one.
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
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Only the first call injects. The cast needs UnsafeCasts.unsafeCast to return a BPMResultActivity,
     * otherwise ClassCastException.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BpmResultInjector injector = ((BpmResultInjector) generatedComponent());
            BPMResultActivity activity = (BPMResultActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectBPMResultActivity(activity);
        }
    }
}
