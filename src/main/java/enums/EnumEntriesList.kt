/*
 * Read-only list over an enum's entries array that finds constants by ordinal in constant time.
 */
package enums

import java.io.Serializable

class EnumEntriesList<T>(private val entries: Array<T>) : AbstractList<T>(), Serializable where T: Enum<T> {
    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // The identity check yields -1 when that slot is missing or holds another constant.
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Enum constants are unique, so first and last index match.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
