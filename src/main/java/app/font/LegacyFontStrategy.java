/*
 * The FontStrategy that FontStrategyFactory returns below Android P. It declares no members beyond
 * its constructor.
 */
package app.font;

final class LegacyFontStrategy implements FontStrategy {
    public LegacyFontStrategy() {
    }

}
