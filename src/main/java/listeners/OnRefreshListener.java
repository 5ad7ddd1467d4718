package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.BsResultInjector, under the
 * name the component lists.
 */
public interface OnRefreshListener extends di.BsResultInjector {
}
