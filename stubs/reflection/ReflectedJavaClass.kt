// Stand-in for kotlin-reflect's reflect Java class: declarations only; only never-constructed branches of merged classes use it.
package reflection

import names.ClassIdentifier

open class ReflectedJavaClass(val klass: Class<*>) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }

    fun fqName(): ClassIdentifier.FqName = throw UnsupportedOperationException("stand-in: not run")

    fun simpleName(): Any? = throw UnsupportedOperationException("stand-in: not run")
}
