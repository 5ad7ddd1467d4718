package di;

import com.teltario.heartrate.views.activities.EditBloodRecordActivity;

/**
 * Injector for EditBloodRecordActivity; its base activity casts the activity component to it.
 */
public interface EditBloodInjector {
    void injectEditBloodRecordActivity(EditBloodRecordActivity editBloodRecordActivity);
}
