package di;

import com.teltario.heartrate.views.activities.BPResultActivity;

/**
 * Injector for BPResultActivity; its base activity casts the activity component to it.
 */
public interface BpResultInjector {
    void injectBPResultActivity(BPResultActivity bPResultActivity);
}
