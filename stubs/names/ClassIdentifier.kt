// Stand-in for kotlin-reflect's class id: declarations only; only never-constructed branches of merged classes use it.
package names

interface ClassIdentifier {
    fun packageFqName(): FqName

    interface FqName {
        fun parent(): FqName
    }
}
