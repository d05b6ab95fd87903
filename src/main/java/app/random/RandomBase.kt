package app.random

import java.io.Serializable

import platform.RandomProvider

abstract class RandomBase {
    /** Generates `bitCount` number of random bits. */
    abstract fun nextBits(bitCount: Int): Int

    /** Returns a random `Int` filled with uniformly distributed random bits. */
    open fun nextRawInt(): Int = nextBits(32)

    /** Returns a random non-negative `Int` below 2147418112. */
    open fun nextInt(): Int = nextBoundedInt()

    /**
     * Returns a random `Int` in the range [0 .. 2147418112).
     */
    open fun nextBoundedInt(): Int {
        // uses a rejection method: a value is drawn again when it falls
        // into the last, incomplete block of the range
        while (true) {
            // The shift leaves bits in the range 0..2147483647.
            val bits = nextRawInt() ushr 1 // drop the sign bit
            val result = bits % 2147418112
            // reject number if it's outside of valid range
            if (bits - result + (2147418112 - 1) >= 0) {
                return result
            }
        }
    }

    /**
     * Default random number generator instance, delegating to the platform generator.
     */
    companion object Default : RandomBase(), Serializable {

        /**
         * Created once, when the companion is first initialized. Every method below delegates to
         * it, so the platform's own overrides are used rather than the rejection loop above.
         */
        private val platformRandom: RandomBase = RandomProvider.instance.defaultRandom()

        override fun nextBits(bitCount: Int): Int {
            return platformRandom.nextBits(bitCount)
        }

        override fun nextRawInt(): Int = platformRandom.nextRawInt()
        override fun nextInt(): Int = platformRandom.nextInt()
        override fun nextBoundedInt(): Int = platformRandom.nextBoundedInt()

    }
}
