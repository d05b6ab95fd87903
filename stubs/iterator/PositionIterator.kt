// Stand-in for a media player's chunk iterator: declarations only; only never-constructed branches of merged classes use it.
package iterator

interface PositionIterator {
    fun next(): Boolean
    fun getPosition(): Long
    fun getDuration(): Long
}
