// Stand-in for a named thread factory of a library: declarations only; only never-constructed branches of merged classes use it.
package threads

import java.util.concurrent.ThreadFactory

interface NamedThreadFactory : ThreadFactory
