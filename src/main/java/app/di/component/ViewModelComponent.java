package app.di.component;

/**
 * ViewModelCImpl extends this, and its a() returns the view-model provider map.
 */
public abstract class ViewModelComponent implements i3.d_2, m3.d_2.b_2, o3.a_2 {
}
