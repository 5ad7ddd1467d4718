package app.di.component;

import app.fragments.ActionCallback;
import app.fragments.ChoiceListener;
import app.fragments.SelectionCallback;

/**
 * FragmentCImpl extends this and delegates getHiltInternalFactoryFactory() to its activity component.
 */
public abstract class FragmentComponent implements ChoiceListener, SelectionCallback, ActionCallback, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
