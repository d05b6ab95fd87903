// Stand-in for a crash reporter's clock: declarations only; only never-constructed branches of merged classes use it.
package clock

interface TimeSource
