// Stand-in for an animation library's interpolation helper: declarations only; only never-constructed branches of merged classes use it.
package animation

object AnimationMath {
    fun lerp(fraction: Float, start: Int, end: Int): Int = throw UnsupportedOperationException("stand-in: not run")
}
