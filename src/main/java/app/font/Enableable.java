package app.font;

public interface Enableable {
    /**
     * Implementers must report their enabled state.
     */
    boolean isEnabled();
}
