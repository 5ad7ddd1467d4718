package app.fragments;

/**
 * Notifies the listener which ShowRecordFragment was selected.
 */
public interface SelectionCallback {
    void onSelected(ShowRecordFragment showRecordFragment);
}
