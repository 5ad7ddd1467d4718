package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BpResultInjector;

/**
 * Base for BPResultActivity; it injects that activity once through BpResultInjector when a context
 * becomes available.
 */
public abstract class BaseActivity2 extends AppCompatActivity implements o3.b_2 {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Registering here, before onCreate, lets ComponentActivity run the listener early in
     * onCreate. Subclass code after super.onCreate therefore sees injected fields.
     */
    BaseActivity2() {
        registerInjector();
    }

    @Override
    public final Object i() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once set, and
     * createComponentManager is called at most once.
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
        return m3.a_2.a(this, super.getDefaultViewModelProviderFactory());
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
     * Repeat calls are no-ops. The cast fails with ClassCastException unless o3.d_2.a returns a
     * BPResultActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BpResultInjector injector = ((BpResultInjector) i());
            BPResultActivity activity = (BPResultActivity) o3.d_2.a(this);
            injector.injectBPResultActivity(activity);
        }
    }
}
