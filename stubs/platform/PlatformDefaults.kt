// Stand-in for kotlin-reflect's default platform settings: declarations only; only never-constructed branches of merged classes use it.
package platform

object PlatformDefaults {
    val defaultParts: ClassPartsProvider
        get() = throw UnsupportedOperationException("stand-in: not run")
    val defaultFilter: DeclarationFilter
        get() = throw UnsupportedOperationException("stand-in: not run")
}
