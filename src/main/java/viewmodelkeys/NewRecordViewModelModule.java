package viewmodelkeys;

/**
 * Key of NewRecordViewModel in the Hilt view-model map (its class name).
 */
public final class NewRecordViewModelModule {
    private NewRecordViewModelModule() {
    }

    public static String provide() {
        return "com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel";
    }
}
