// Stand-in for kotlin-reflect's default type deserializer settings: declarations only; only never-constructed branches of merged classes use it.
package metadata

interface TypeDeserializerDefaults {
    companion object {
        val INSTANCE: TypeDeserializerDefaults
            get() = throw UnsupportedOperationException("stand-in: not run")
    }
}
