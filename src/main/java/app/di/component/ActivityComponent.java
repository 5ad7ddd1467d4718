/*
 * Declares the abstract activity-level component that ActivityCImpl in HiltComponents extends.
 * Besides Hilt's activity, view-model factory and fragment-builder entry points, it takes on
 * twelve listener interfaces, so the concrete ActivityCImpl has to implement any abstract method
 * those interfaces declare.
 */
package app.di.component;

import listeners.OnBackClickListener;
import listeners.OnChartListener;
import listeners.OnDateSelectListener;
import listeners.OnDeleteListener;
import listeners.OnDialogListener;
import listeners.OnFilterListener;
import listeners.OnInfoClickListener;
import listeners.OnRefreshListener;
import listeners.OnSaveListener;
import listeners.OnSortListener;
import listeners.OnTimeSelectListener;
import listeners.OnUpdateListener;

public abstract class ActivityComponent implements OnBackClickListener, OnInfoClickListener, OnSaveListener, OnUpdateListener, OnDeleteListener, OnChartListener, OnDateSelectListener, OnTimeSelectListener, OnDialogListener, OnFilterListener, OnSortListener, OnRefreshListener, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
