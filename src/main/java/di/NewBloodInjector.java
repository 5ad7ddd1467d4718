package di;

import com.teltario.heartrate.views.activities.NewBloodRecordActivity;

/**
 * Injector for NewBloodRecordActivity; its base activity casts the activity component to it.
 */
public interface NewBloodInjector {
    void injectNewBloodRecordActivity(NewBloodRecordActivity newBloodRecordActivity);
}
