// Stand-in for a crash reporter's log store: declarations only; only never-constructed branches of merged classes use it.
package logging

interface LogStore {
    fun getLogAsString(): String?
}
