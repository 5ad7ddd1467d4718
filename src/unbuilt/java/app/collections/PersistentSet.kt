/*
 * Exposes the keys of a PersistentHashMapBuilder as a mutable set that can be frozen. Reads and
 * single-element changes go straight to the backing builder. The bulk operations first call
 * ensureMutable on it and then run AbstractMutableSet's element-by-element versions. build calls
 * makeReadOnly on the builder and returns this set, or a shared empty instance if the set has no
 * elements.
 */
package app.collections

import app.markers.SetMarker
import java.io.Serializable

class PersistentSet(private val backing: PersistentHashMapBuilder) : AbstractMutableSet<Any?>(), kotlin.collections.Set<Any?>, Serializable, SetMarker {
    private companion object {
        /**
         * Shared result of build for an empty set, built on a copy of EMPTY so that this instance
         * does not share EMPTY's builder.
         */
        private val empty = PersistentSet(PersistentHashMapBuilder.EMPTY.copy())

    }

    constructor() : this(PersistentHashMapBuilder())

    /**
     * A non-negative result from addKey is reported as an added element.
     */
    override fun add(element: Any?) = backing.addKey(element) >= 0


    override fun addAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.addAll(elements)
    }


    override val size: Int get() = backing.size


    fun build(): kotlin.collections.Set<Any?> {
        backing.makeReadOnly()
        // When the set is empty, the shared instance is returned and this set and its read-only
        // builder are not handed out.
        return if (size > 0) this else empty
    }


    override fun clear() {

        backing.clear()
    }


    override fun contains(element: Any?): Boolean {

        return backing.containsKey(element)
    }


    override fun isEmpty(): Boolean {

        return backing.isEmpty()
    }


    override fun iterator(): MutableIterator<Any?> {

        return backing.keyIterator()
    }


    /**
     * Like add, a non-negative result from removeKey is reported as a change.
     */
    override fun remove(element: Any?) = backing.removeKey(element) >= 0

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.removeAll(elements)
    }


    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }



}
