/*
 * Gives each thread its own java.util.Random, made on that thread's first use, and serves it as
 * impl.
 */
package app.random

import java.util.Random

internal class ThreadLocalJavaRandom() : AbstractJavaRandom() {
    private val localRandom = RandomThreadLocal()

    override val impl: Random
        get() = localRandom.get()

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
