/*
 * Holds one FontCache and one FontState, both created at class initialization. Every getter call
 * returns those same two instances.
 */
package app.font;

public abstract class Singletons {
    private static final FontCache fontCache = new FontCache();
    private static final FontState stateHolder = new FontState();

    public static final FontState getStateHolder() {
        return stateHolder;
    }

    public static final FontCache getFontCache() {
        return fontCache;
    }
}
