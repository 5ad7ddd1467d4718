package B3;

/**
 * A resource that can be released.
 */
public interface b_2 {
    /**
     * Releases the resource.
     */
    void dispose();
}
