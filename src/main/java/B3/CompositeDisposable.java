package B3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A thread-safe container of {@link Disposable} instances that disposes them all at once.
 */
public final class CompositeDisposable implements Disposable {
    /**
     * The contained disposables, created on first add.
     */
    Set<Disposable> resources;

    /**
     * Whether this container has been disposed.
     */
    volatile boolean disposed;

    /**
     * Adds the given disposable unless this container has been disposed, in which
     * case the given disposable is disposed right away.
     *
     * @return true if added, false if this container has been disposed
     */
    public boolean add(Disposable disposable) {
        // The null check runs before any state is read, so a null is rejected even after disposal.
        Objects.requireNonNull(disposable, "disposable is null");

        // This is an unlocked fast path on the volatile flag. The flag is re-checked under the
        // lock so an add racing with dispose cannot enter a discarded set.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    Set<Disposable> set = resources;
                    if (set == null) {
                        set = new HashSet<>();
                        resources = set;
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

    void dispose(Set<Disposable> set) {
        if (set == null) {
            return;
        }
        Object[] array = set.toArray();
        List<Throwable> errors = null;
        for (Object o : array) {
            if (o instanceof Disposable) {
                // One failing dispose does not stop the rest. Every failure is collected and then
                // rethrown.
                try {
                    ((Disposable) o).dispose();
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
        if (disposed) {
            return;
        }
        Set<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the set detached inside the lock. Disposal runs outside it, so
            // callbacks never run while the lock is held.
            disposed = true;
            set = resources;
            resources = null;
        }

        dispose(set);
    }
}
