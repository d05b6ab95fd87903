/*
 * Answers lookups against two fixed lists held for the containing class b. Name lookups c and d
 * return only entries whose name equals the given one. a returns both lists joined and ignores its
 * filters, and g always returns null.
 */
package S8

import k8.O_2
import n8.M_2

class r_2(storageManager: Y8.o_2, containingClass: X8.j) : o_2() {
    val b: X8.j = containingClass
    private val functions: List<M_2> by Y8.i(storageManager as Y8.l_2, q_2(this, 0))
    private val properties: List<O_2> by Y8.i(storageManager as Y8.l_2, q_2(this, 1))

    /**
     * The location argument is not read; a name with no match yields an empty collection.
     */
    override fun c(name: I8.f_2, location: s8.b_2): Collection<M_2> =
        functions.filterTo(j9.f_2()) { it.name == name }

    override fun d(name: I8.f_2, location: s8.b_2): Collection<O_2> =
        properties.filterTo(j9.f_2()) { it.name == name }

    override fun a(
        kindFilter: f_2,
        nameFilter: (I8.f_2) -> Boolean
    ) =
        functions + properties

    override fun g(name: I8.f_2, location: s8.b_2): k8.i? {
        return null
    }
}
