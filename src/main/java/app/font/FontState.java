package app.font;

import cache.BoundedCache;
import cache.EntryTable;
import sync.SyncLock;
import sync.SyncLocks;

public final class FontState {
    /**
     * ValueWrapper.wrap returns its argument unchanged, so placeholder always holds null.
     */
    private final Object placeholder = ValueWrapper.wrap(null);
    private final BoundedCache cache = new BoundedCache(16);
    private final EntryTable counter = new EntryTable(0, 1, null);
    private final SyncLock lock = SyncLocks.create();

    public static abstract class ValueWrapper {
        public static Object wrap(Object value) {
            return value;
        }
    }
}
