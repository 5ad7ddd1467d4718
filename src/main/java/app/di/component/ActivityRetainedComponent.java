package app.di.component;

/**
 * ActivityRetainedCImpl extends this and overrides its a() and b().
 */
public abstract class ActivityRetainedComponent implements i3.b_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, o3.a_2 {
}
