package app.di.component;

import app.fragments.ActionCallback;
import app.fragments.ChoiceListener;
import app.fragments.SelectionCallback;

/**
 * FragmentCImpl extends this and delegates a() to its activity component.
 */
public abstract class FragmentComponent implements ChoiceListener, SelectionCallback, ActionCallback, i3.c_2, m3.a_2.b_2, o3.a_2 {
}
