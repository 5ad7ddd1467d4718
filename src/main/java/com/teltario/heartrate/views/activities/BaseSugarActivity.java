package com.teltario.heartrate.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import di.BsResultInjector;

/**
 * Base for BSResultActivity; it injects that activity once through BsResultInjector when a context
 * becomes available.
 */
public abstract class BaseSugarActivity extends AppCompatActivity implements o3.b_2 {
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * The constructor adds the listener before onCreate. ComponentActivity calls it early in
     * onCreate, so fields are ready after super.onCreate.
     */
    BaseSugarActivity() {
        registerInjector();
    }

    @Override
    public final Object i() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking over a volatile field; createComponentManager runs only once per
     * instance.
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
     * injected keeps this to one injection. The cast throws ClassCastException unless o3.d_2.a
     * returns a BSResultActivity.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            BsResultInjector injector = ((BsResultInjector) i());
            BSResultActivity activity = (BSResultActivity) o3.d_2.a(this);
            injector.injectBSResultActivity(activity);
        }
    }
}
