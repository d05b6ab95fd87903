// Stand-in for kotlin-reflect's lazy Java package fragment provider: declarations only; only never-constructed branches of merged classes use it.
package lazyjava

import names.ClassIdentifier

interface LazyFragmentProvider {
    fun getPackageFragments(fqName: ClassIdentifier.FqName): Any?
}
