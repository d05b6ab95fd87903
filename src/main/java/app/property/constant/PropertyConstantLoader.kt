package app.property.constant

import functions.ArityFunction
import kotlin.jvm.functions.Function2

/** Looks up a property's constant in one of the two maps of the storage; [kind] picks the map. */
class PropertyConstantLoader(arity: Int, @JvmField val kind: Int) : ArityFunction(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // A wrong argument type throws ClassCastException; a missing key yields null.
            0 -> (p1 as PropertyConstantStorage).instanceMap[p2 as PropertyKey]
            else -> (p1 as PropertyConstantStorage).defaultMap[p2 as PropertyKey]
        }
    }

    companion object {
        /**
         * Arity 2 matches the storage and key arguments.
         */
        @JvmField
        val instanceMapLoader: PropertyConstantLoader = PropertyConstantLoader(2, 0)
        @JvmField
        val defaultMapLoader: PropertyConstantLoader = PropertyConstantLoader(2, 1)

    }

}
