// Stand-in for window insets of an inset helper: declarations only; only never-constructed branches of merged classes use it.
package insets

interface InsetsCompat {
    fun bottomInset(): Int
    fun leftInset(): Int
    fun rightInset(): Int
}
