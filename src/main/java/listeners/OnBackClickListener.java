package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.EditBloodInjector, under the
 * name the component lists.
 */
public interface OnBackClickListener extends di.EditBloodInjector {
}
