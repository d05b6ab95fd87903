// Stand-in for kotlin-reflect's deserialized package fragment: declarations only; only never-constructed branches of merged classes use it.
package deserialized

import descriptors.PackageFragmentNode
import deserialization.ClassDataLocator

interface DeserializedFragment : PackageFragmentNode {
    val classDataFinder: ClassDataLocator
}
