package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.EditBmiInjector, under the
 * name the component lists.
 */
public interface OnDateSelectListener extends di.EditBmiInjector {
}
