/*
 * Returns a new ModernFontStrategy on Android P or later, otherwise a new LegacyFontStrategy.
 */
package app.font;

import android.os.Build;

public abstract class FontStrategyFactory {
    public static final FontStrategy create() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new ModernFontStrategy() : new LegacyFontStrategy();
    }
}
