// Stand-in for a crash reporter's stack trace trimming strategy: declarations only; only never-constructed branches of merged classes use it.
package crash

interface TrimmingStrategy {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
