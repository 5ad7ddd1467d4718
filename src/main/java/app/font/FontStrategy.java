package app.font;

/** A font loading strategy; the factory picks one by SDK level. */
public interface FontStrategy {
}
