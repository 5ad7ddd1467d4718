package di;

import com.teltario.heartrate.views.activities.NewSugarRecordActivity;

/**
 * Injector for NewSugarRecordActivity; BaseNewSugarActivity casts the activity component to it.
 */
public interface NewSugarInjector {
    void injectNewSugarRecordActivity(NewSugarRecordActivity newSugarRecordActivity);
}
