package app.di.component;

/**
 * ViewModelCImpl extends this, and its getHiltViewModelMap() returns the view-model provider map.
 */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
