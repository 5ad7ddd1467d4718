package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.NewBloodInjector, under the
 * name the component lists.
 */
public interface OnFilterListener extends di.NewBloodInjector {
}
