package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.NewBmiInjector, under the
 * name the component lists.
 */
public interface OnDeleteListener extends di.NewBmiInjector {
}
