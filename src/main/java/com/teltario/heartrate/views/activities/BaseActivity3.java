package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BlogDetailInjector;

/**
 * Base for BlogDetailActivity; it injects that activity once through BlogDetailInjector when a
 * context becomes available.
 */
public abstract class BaseActivity3 extends AppCompatActivity implements o3.b_2 {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Registered before onCreate. ComponentActivity runs such listeners early in its onCreate, so
     * injected fields exist after super.onCreate.
     */
    BaseActivity3() {
        registerInjector();
    }

    @Override
    public final Object i() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field and lock ensure createComponentManager is called
     * at most once.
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
     * Later calls do nothing. The cast requires o3.d_2.a to return a BlogDetailActivity, otherwise
     * ClassCastException.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BlogDetailInjector injector = ((BlogDetailInjector) i());
            BlogDetailActivity activity = (BlogDetailActivity) o3.d_2.a(this);
            injector.inject(activity);
        }
    }
}
