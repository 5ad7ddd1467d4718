/*
 * Abstract base that implements the raw Comparable type and declares nothing, leaving compareTo to
 * subclasses.
 */
package app.font;

public abstract class OrderedValue implements Comparable {
}
