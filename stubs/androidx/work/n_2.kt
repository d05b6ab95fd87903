// Stand-in for a crash reporter's session limits (n_2 is its shrunk name): declarations only; only never-constructed branches of merged classes use it.
package androidx.work

open class n_2(maxCustomExceptionEvents: Int)
