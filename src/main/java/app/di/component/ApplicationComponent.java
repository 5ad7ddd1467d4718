/*
 * Abstract root component that ApplicationComponentImpl extends, joining AppInjector with two Hilt
 * application entry points.
 */
package app.di.component;

public abstract class ApplicationComponent implements AppInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
