// Stand-in for library helpers of another app version: declarations only; only never-constructed branches of merged classes use it.
package utils

import descriptors.FragmentProvider

object SharedUtils {
    fun packageFragments(provider: FragmentProvider, fqName: Any?): Any? = throw UnsupportedOperationException("stand-in: not run")
}
