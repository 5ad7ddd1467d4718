package app.util.enums

import java.io.Serializable

internal class EnumEntriesList(private val values: Array<Enum<*>>) : AbstractList<Enum<*>>(), List<Enum<*>>, Serializable {
    override val size: Int get() = values.size
    override fun get(index: Int): Enum<*> {
        // Explicit check so the message reports both index and size.
        if (index < 0 || index >= values.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${values.size}")
        }
        return values[index]
    }

    // An entry can only sit at the position of its own ordinal
    override fun contains(element: Enum<*>): Boolean {
        // Entry lookup is O(1) only if values is in ordinal order. Otherwise a present entry is
        // reported missing.
        val ordinal = element.ordinal
        // The identity check rejects an entry of another enum that shares the ordinal.
        return values.getOrNull(ordinal) === element
    }

    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if (values.getOrNull(ordinal) !== element) -1 else ordinal
    }

    // Entries are unique, so the last index equals the first
    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)
}
