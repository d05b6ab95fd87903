/*
 * Holds a shared tag string set to the simple name of ClassTag.
 */
package common

abstract class ClassTag {
    companion object {
        @JvmField
        val TAG: String = ClassTag::class.java.simpleName
    }
}
