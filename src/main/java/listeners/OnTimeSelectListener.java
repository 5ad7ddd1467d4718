package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.NewSugarInjector, under the
 * name the component lists.
 */
public interface OnTimeSelectListener extends di.NewSugarInjector {
}
