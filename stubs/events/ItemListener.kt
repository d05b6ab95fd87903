// Stand-in for a library's item removal listener: declarations only; only never-constructed branches of merged classes use it.
package events

interface ItemListener {
    fun onItemRemoved(item: Any?)
}
