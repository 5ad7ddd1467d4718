package app.font;

/** Cache holder handed out by Singletons.getFontCache(). */
public final class FontCache {
}
