package app.fragments;

/**
 * Called with the SugarRecordFragment that the action applies to.
 */
public interface ActionCallback {
    void onAction(SugarRecordFragment sugarRecordFragment);
}
