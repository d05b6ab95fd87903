/*
 * Fixed-capacity last-in, first-out pool. Slots 0 up to size hold the pooled instances. acquire
 * pops the most recently stored one, while release and tryRelease push until the array is full and
 * drop anything beyond that. The capacity is fixed at construction, defaults to 256 and must be
 * positive.
 */
package app.pool

import model.PooledItem

class BoundedObjectPool(maxPoolSize: Int) {

    init {

        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    /**
     * Initializers run in declaration order, so a size of zero or less throws in init before this
     * array is allocated.
     */
    val pool: Array<Any?> = kotlin.arrayOfNulls(maxPoolSize)

    var size: Int = 0

    constructor() : this(DEFAULT_MAX_POOL_SIZE)

    fun acquire(): Any? {
        // The vacated slot is set to null so the pool no longer references handed-out objects.
        return if (size > 0) {
            size--
            val instance: Any = pool[size]!!
            pool[size] = null

            instance
        } else null
    }

    /**
     * When the pool is full the instance is dropped without notice. Unlike tryRelease, this does
     * not check for duplicates.
     */
    fun release(instance: PooledItem) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    fun tryRelease(instance: Any): Boolean {
        // Scans every slot by identity, including empty ones, so each call costs time proportional
        // to the capacity.
        if (pool.any { it === instance }) {
            throw IllegalStateException("Already in the pool!")
        }

        if (size < pool.size) {
            pool[size] = instance
            size++

            return true
        }

        return false
    }

    companion object {
        private const val DEFAULT_MAX_POOL_SIZE: Int = 256
    }
}
