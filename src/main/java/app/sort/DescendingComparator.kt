/*
 * Sorts by the selector's key from largest to smallest by swapping the arguments, so null keys go
 * last.
 */
package app.sort

class DescendingComparator<T>( val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(selector(o2), selector(o1))
}
