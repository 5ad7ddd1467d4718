package app.font;

import state.StateValue;

public interface Enableable extends StateValue {
    /**
     * Implementers of StateValue that add this must report their enabled state.
     */
    boolean isEnabled();
}
