package di;

import com.teltario.heartrate.views.activities.NewBMIRecordActivity;

/**
 * Injector for NewBMIRecordActivity; BaseActivity6 casts the activity component to it.
 */
public interface NewBmiInjector {
    void injectNewBMIRecordActivity(NewBMIRecordActivity newBMIRecordActivity);
}
