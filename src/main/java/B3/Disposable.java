package B3;

/**
 * A resource that can be released.
 */
public interface Disposable {
    /**
     * Releases the resource.
     */
    void dispose();
}
