package di;

import com.teltario.heartrate.views.activities.EditBMIRecordActivity;

/**
 * Injector for EditBMIRecordActivity; its base activity casts the activity component to it.
 */
public interface EditBmiInjector {
    void injectEditBMIRecordActivity(EditBMIRecordActivity editBMIRecordActivity);
}
