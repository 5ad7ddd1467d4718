package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.BmiResultInjector, under the
 * name the component lists.
 */
public interface OnDialogListener extends di.BmiResultInjector {
}
