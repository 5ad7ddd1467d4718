package app.di.component;

import android.app.Application;

import com.teltario.heartrate.HeartMApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class HiltHeartMApp extends Application implements o3.b_2 {
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return HiltComponents.builder()
                  .appModule(new n3.a_2(HiltHeartMApp.this))
                  .build();
            }
          });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  /**
   * The flag is set before injecting, so a re-entrant call made during injection does not inject
   * twice.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AppInjector) i())
          .injectApp((HeartMApp) o3.d_2.a(this));
    }
  }

  @Override
  public final Object i() {
    return getComponentManager().i();
  }

  @Override
  public void onCreate() {
    // Injects before super.onCreate, and only on the first call for this instance.
    injectIfNeeded();
    super.onCreate();
  }
}
