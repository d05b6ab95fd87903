/*
 * Resetter names Glide's pool Resetter, which clears an object before it returns to the pool.
 */
package pool

typealias Resetter = com.bumptech.glide.util.pool.FactoryPools.Resetter<Any>
