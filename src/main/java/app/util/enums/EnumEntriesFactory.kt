/*
 * Wraps an array of enum entries as a read-only List through EnumEntriesList.
 */
package app.util.enums

object EnumEntriesFactory {
    @JvmStatic
    fun of(entries: Array<Enum<*>>): List<Enum<*>> {
        return EnumEntriesList(entries)
    }
}
