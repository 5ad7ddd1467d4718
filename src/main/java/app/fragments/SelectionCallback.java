package app.fragments;

/**
 * The fragment component's injector for ShowRecordFragment.
 */
public interface SelectionCallback {
    void injectShowRecordFragment(ShowRecordFragment showRecordFragment);
}
