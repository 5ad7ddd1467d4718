package app.download;

/**
 * Callbacks of the record list, the Drive backup and the CSV import. The statistics and profile
 * tabs each implement the ones they use; the rest do nothing.
 */
public interface DownloadListener {

    default void onDeleteRecord(Long id) {
    }

    default void onDetailClick(String heartRate, String recordTime, String recordDate, String unit, Long id) {
    }

    default void onProgress(int progress) {
    }

    default void onDownloadProgress(Long downloadProgress) {
    }

    default void onDownloadComplete() {
    }

    default void onFileInfo(String one, String two, String three, String four, Long five) {
    }

    default void onStatusMessage(int whichText) {
    }
}
