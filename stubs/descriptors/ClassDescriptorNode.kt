// Stand-in for kotlin-reflect's class descriptor: declarations only; only never-constructed branches of merged classes use it.
package descriptors

import lookup.LookupOrigin

interface ClassDescriptorNode {
    fun innerScope(): Scope?

    interface Scope {
        fun findClassifier(name: Any?, origin: LookupOrigin): Any?
    }
}
