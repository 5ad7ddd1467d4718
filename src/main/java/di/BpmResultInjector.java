package di;

import com.teltario.heartrate.views.activities.BPMResultActivity;

/**
 * Injector for BPMResultActivity; its base activity casts the activity component to it.
 */
public interface BpmResultInjector {
    void injectBPMResultActivity(BPMResultActivity bPMResultActivity);
}
