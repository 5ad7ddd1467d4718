package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.TrackerInjector, under the
 * name the component lists.
 */
public interface OnInfoClickListener extends di.TrackerInjector {
}
