/*
 * The FontStrategy that FontStrategyFactory returns on Android P and later. It declares no members
 * beyond its constructor.
 */
package app.font;

final class ModernFontStrategy implements FontStrategy {
    public ModernFontStrategy() {
    }

}
