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

/**
 * ActivityCImpl extends this. As a concrete class, it must implement every abstract method
 * inherited from these interfaces.
 */
public abstract class ActivityComponent implements OnBackClickListener, OnInfoClickListener, OnSaveListener, OnUpdateListener, OnDeleteListener, OnChartListener, OnDateSelectListener, OnTimeSelectListener, OnDialogListener, OnFilterListener, OnSortListener, OnRefreshListener, i3.a_2, m3.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, o3.a_2 {
}
