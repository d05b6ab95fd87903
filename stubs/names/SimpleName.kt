// Stand-in for kotlin-reflect's name: declarations only; only never-constructed branches of merged classes use it.
package names

interface SimpleName {
    fun asString(): String
}
