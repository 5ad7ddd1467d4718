package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.BpmResultInjector, under the
 * name the component lists.
 */
public interface OnUpdateListener extends di.BpmResultInjector {
}
