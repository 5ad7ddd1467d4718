package viewmodelkeys;

/**
 * Key of ResultViewModel in the Hilt view-model map (its class name).
 */
public final class ResultViewModelModule {
    private ResultViewModelModule() {
    }

    public static String provide() {
        return "com.teltario.heartrate.mvvm.viewmodels.ResultViewModel";
    }
}
