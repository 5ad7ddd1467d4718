package B3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A thread-safe container of {@link b_2} instances that disposes them all at once.
 */
public final class a_2 implements b_2 {
    /**
     * The contained disposables, created on first add.
     */
    Set<b_2> a;

    /**
     * Whether this container has been disposed.
     */
    volatile boolean b;

    /**
     * Adds the given disposable unless this container has been disposed, in which
     * case the given disposable is disposed right away.
     *
     * @return true if added, false if this container has been disposed
     */
    public boolean a(b_2 disposable) {
        // The null check runs before any state is read, so a null is rejected even after disposal.
        Objects.requireNonNull(disposable, "disposable is null");

        // This is an unlocked fast path on the volatile flag. The flag is re-checked under the
        // lock so an add racing with dispose cannot enter a discarded set.
        if (!b) {
            synchronized (this) {
                if (!b) {
                    Set<b_2> set = a;
                    if (set == null) {
                        set = new HashSet<>();
                        a = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only after disposal, so a late addition is released instead of being kept.
        disposable.dispose();
        return false;
    }

    void b(Set<b_2> set) {
        if (set == null) {
            return;
        }
        Object[] array = set.toArray();
        List<Throwable> errors = null;
        for (Object o : array) {
            if (o instanceof b_2) {
                // One failing dispose does not stop the rest. Every failure is collected and then
                // rethrown.
                try {
                    ((b_2) o).dispose();
                } catch (Throwable ex) {
                    if (ex instanceof VirtualMachineError) throw (VirtualMachineError) ex;
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                // A single failure is rethrown on its own, while several are wrapped together in
                // one RuntimeException.
                Throwable e0 = errors.get(0);
                if (e0 instanceof Error) throw (Error) e0;
                throw e0 instanceof RuntimeException ? (RuntimeException) e0 : new RuntimeException(e0);
            }
            RuntimeException composite = new RuntimeException(errors.size() + " exceptions occurred.");
            for (Throwable e : errors) composite.addSuppressed(e);
            throw composite;
        }
    }

    /**
     * Disposes all contained disposables and discards them. Disposables added
     * afterwards are disposed right away.
     */
    @Override
    public void dispose() {
        // Repeated calls return here without effect.
        if (b) {
            return;
        }
        Set<b_2> set;
        synchronized (this) {
            if (b) {
                return;
            }
            // The flag is set and the set detached inside the lock. Disposal runs outside it, so
            // callbacks never run while the lock is held.
            b = true;
            set = a;
            a = null;
        }

        b(set);
    }
}
