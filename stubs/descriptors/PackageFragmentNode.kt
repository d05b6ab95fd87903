// Stand-in for kotlin-reflect's package fragment: declarations only; only never-constructed branches of merged classes use it.
package descriptors

interface PackageFragmentNode
