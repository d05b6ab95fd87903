// Stand-in for kotlin-reflect's lookup location: declarations only; only never-constructed branches of merged classes use it.
package lookup

enum class LookupOrigin {
    FROM_JAVA_LOADER,
}
