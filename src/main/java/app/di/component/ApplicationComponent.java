package app.di.component;

/**
 * ApplicationComponentImpl extends this, and injectApp comes from AppInjector.
 */
public abstract class ApplicationComponent implements AppInjector, j3.a_2.a_3, dagger.hilt.android.internal.managers.b_2.b_3, o3.a_2 {
}
