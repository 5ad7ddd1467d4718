/*
 * Declares the font interceptor type and a holder constant. The holder's getDefault returns one
 * shared anonymous instance that overrides nothing and is created when the holder class loads.
 */
package app.font;

public interface FontInterceptor {
    public static final FontInterceptorHolder holder = FontInterceptorHolder.INSTANCE;

    final class FontInterceptorHolder {
        static final FontInterceptorHolder INSTANCE = new FontInterceptorHolder();
        private static final FontInterceptor DEFAULT = new FontInterceptor() {
        };

        private FontInterceptorHolder() {
        }

        public final FontInterceptor getDefault() {
            return DEFAULT;
        }
    }

}
