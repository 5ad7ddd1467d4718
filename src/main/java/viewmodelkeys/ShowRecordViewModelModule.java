package viewmodelkeys;

/**
 * Key of ShowRecordViewModel in the Hilt view-model map (its class name).
 */
public final class ShowRecordViewModelModule {
    private ShowRecordViewModelModule() {
    }

    public static String provide() {
        return "com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel";
    }
}
