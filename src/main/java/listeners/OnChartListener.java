package listeners;

/**
 * The activity component's injector for one activity; the same injector as di.BpResultInjector, under the
 * name the component lists.
 */
public interface OnChartListener extends di.BpResultInjector {
}
