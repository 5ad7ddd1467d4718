package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.EditSugarInjector, under the
 * name the component lists.
 */
public interface OnSortListener extends di.EditSugarInjector {
}
