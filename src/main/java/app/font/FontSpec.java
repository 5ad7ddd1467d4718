/*
 * Abstract base with no members of its own, plus a nested empty callback interface.
 */
package app.font;

public abstract class FontSpec {

    public interface FontSpecCallback {
    }
}
