package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.BlogDetailInjector, under the
 * name the component lists.
 */
public interface OnSaveListener extends di.BlogDetailInjector {
}
