// Stand-in for kotlin-reflect's Java package fragment: declarations only; only never-constructed branches of merged classes use it.
package javapackage

import descriptors.ClassDescriptorNode
import reflection.ReflectedJavaClass

interface JavaPackageFragment {
    val scopeHolder: ScopeHolder

    interface ScopeHolder {
        val javaScope: JavaScope
    }

    interface JavaScope {
        fun findClassifierByJavaClass(name: Any?, javaClass: ReflectedJavaClass): ClassDescriptorNode?
    }
}
