package B4;

import W4.c_2;
import W4.d_2;

/**
 * Reads HTTP client settings from {@link d_2} parameters.
 */
public abstract class b_2 {

    private static final String HANDLE_REDIRECTS =
            "http.protocol.handle-redirects";

    private static final String HANDLE_AUTHENTICATION =
            "http.protocol.handle-authentication";

    private static final String CONN_MANAGER_TIMEOUT = "http.conn-manager.timeout";


    /**
     * Returns the connection manager timeout if it is set, otherwise the value
     * from {@link c_2}.
     */
    public static long a(final d_2 params) {
        // params must be non-null and is checked before any lookup.
        a5.a_2.h(params, "HTTP parameters");

        // see if the conn-manager parameter includes the timeout
        Long timeout = (Long)params.g(CONN_MANAGER_TIMEOUT);
        // A stored timeout wins even when it is zero. Only an absent key falls back to c_2.a, and
        // a non-Long value fails the cast.
        if (timeout != null) {
            return timeout.longValue();
        } else {
            return c_2.a(params);
        }
    }

    /**
     * @return <code>true</code> if {@link #HANDLE_AUTHENTICATION}
     *        is set to <code>true</code> or is undefined,
     *        <code>false</code> if it is set to <code>false</code>.
     */
    public static boolean b(final d_2 params) {
        a5.a_2.h(params, "HTTP parameters");

        // Defaults to true when the key is unset.
        return params.e(HANDLE_AUTHENTICATION, true);
    }

    /**
     * @return <code>true</code> if {@link #HANDLE_REDIRECTS} is undefined
     *        or set to <code>true</code>, <code>false</code> otherwise.
     */
    public static boolean c(final d_2 params) {
        a5.a_2.h(params, "HTTP parameters");

        // Defaults to true when the key is unset, so redirects are handled unless explicitly
        // disabled.
        return params.e(HANDLE_REDIRECTS, true);
    }

}
