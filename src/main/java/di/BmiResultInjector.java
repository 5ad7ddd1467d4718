package di;

import com.teltario.heartrate.views.activities.BMIResultActivity;

/**
 * Injector for BMIResultActivity; its base activity casts the activity component to it.
 */
public interface BmiResultInjector {
    void injectBMIResultActivity(BMIResultActivity bMIResultActivity);
}
