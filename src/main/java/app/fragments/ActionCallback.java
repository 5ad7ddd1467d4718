package app.fragments;

/**
 * The fragment component's injector for SugarRecordFragment.
 */
public interface ActionCallback {
    void injectSugarRecordFragment(SugarRecordFragment sugarRecordFragment);
}
