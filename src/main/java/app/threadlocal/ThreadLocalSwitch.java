/*
 * Keeps a static enabled flag fixed at false, returned by isEnabled, and fills an array of four
 * ThreadLocal instances once, when the class is first initialized.
 */
package app.threadlocal;

public abstract class ThreadLocalSwitch {

    private static final boolean enabled = false;

    private static final ThreadLocal[] threadLocals;

    static {
        threadLocals = new ThreadLocal[4];
        for (int i = 0; i < threadLocals.length; i++) {
            threadLocals[i] = new ThreadLocal();
        }
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
