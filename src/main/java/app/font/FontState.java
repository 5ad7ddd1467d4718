/*
 * Holds a placeholder, an insertion-ordered map, a second hash map and a lock object. The
 * placeholder is null, because ValueWrapper.wrap returns its argument unchanged.
 */
package app.font;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class FontState {
    private final Object placeholder = ValueWrapper.wrap(null);
    private final LinkedHashMap<Object, Object> cache = new LinkedHashMap<>(16);
    private final HashMap<Object, Object> counter = new HashMap<>(0, 1);
    private final Object lock = new Object();

    public static abstract class ValueWrapper {
        public static Object wrap(Object value) {
            return value;
        }
    }
}
