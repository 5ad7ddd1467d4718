/*
 * Sorts by the selector's key from smallest to largest, with null keys first.
 */
package app.sort

class AscendingComparator<T>( val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(selector(o1), selector(o2))
}
