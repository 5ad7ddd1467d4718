package di;

import com.teltario.heartrate.views.activities.TrackerActivity;

/**
 * Injector for TrackerActivity; its base activity casts the activity component to it.
 */
public interface TrackerInjector {
    void injectTrackerActivity(TrackerActivity trackerActivity);
}
