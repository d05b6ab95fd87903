// Stand-in for a media player's time adjuster: declarations only; only never-constructed branches of merged classes use it.
package timing

interface TimeAdjuster {
    fun adjust(value: Long): Long
}
