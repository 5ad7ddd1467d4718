/*
 * Base Application class that builds the app-wide component on demand and injects the application
 * once. Its ApplicationComponentManager holds a supplier that runs HiltComponents.builder with an
 * ApplicationContextModule wrapping this application; generatedComponent asks the manager for that
 * component, and onCreate injects before calling the superclass onCreate.
 */
package app.di.component;

import android.app.Application;

import com.teltario.heartrate.HeartMApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class HiltHeartMApp extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return HiltComponents.builder()
                  .appModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltHeartMApp.this))
                  .build();
            }
          });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  /**
   * The flag is set before injectApp runs, so repeated calls skip injection; the cast assumes the
   * runtime object is a HeartMApp.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent())
          .injectApp((HeartMApp) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }
}
