// Stand-in for kotlin-reflect's JVM protobuf extensions: declarations only; only never-constructed branches of merged classes use it.
package protobuf

object JvmExtensions {
    val registry: ExtensionTable
        get() = throw UnsupportedOperationException("stand-in: not run")
}
