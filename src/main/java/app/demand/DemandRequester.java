package app.demand;

/**
 * Lets a downstream ask its upstream for a number of further elements.
 */
public interface DemandRequester {
    /**
     * Asks the upstream for the given number of further elements.
     *
     * @param demand number of elements requested
     */
    void request(long demand);
}
