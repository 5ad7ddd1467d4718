/*
 * Value object for a FontInterceptor that carries a font weight adjustment. Two instances are
 * equal exactly when their adjustments match, and the hash code is the adjustment itself, so an
 * adjustment of 100 hashes to 100 and equal instances always share a hash.
 */
package app.font;

public final class AndroidFontResolveInterceptor implements FontInterceptor {
    private final int fontWeightAdjustment;

    public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidFontResolveInterceptor)) {
            return false;
        }
        return this.fontWeightAdjustment == ((AndroidFontResolveInterceptor) obj).fontWeightAdjustment;
    }

    @Override
    public int hashCode() {
        return this.fontWeightAdjustment;
    }

    @Override
    public String toString() {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + this.fontWeightAdjustment + ')';
    }
}
