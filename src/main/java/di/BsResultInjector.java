package di;

import com.teltario.heartrate.views.activities.BSResultActivity;

/**
 * Injector for BSResultActivity; its base activity casts the activity component to it.
 */
public interface BsResultInjector {
    void injectBSResultActivity(BSResultActivity bSResultActivity);
}
