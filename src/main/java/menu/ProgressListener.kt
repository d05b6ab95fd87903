package menu

/**
 * Told BottomMenuCreateLayout's progress: 0 collapsed, 1 fully shown.
 */
fun interface ProgressListener {
    fun invoke(progress: Float)
}
