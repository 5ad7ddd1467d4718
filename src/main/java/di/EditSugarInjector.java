package di;

import com.teltario.heartrate.views.activities.EditSugarRecordActivity;

/**
 * Injector for EditSugarRecordActivity; its base activity casts the activity component to it.
 */
public interface EditSugarInjector {
    void injectEditSugarRecordActivity(EditSugarRecordActivity editSugarRecordActivity);
}
