/*
 * Routes AbstractRandom's draws to ThreadLocalRandom, fetching the current thread's generator on
 * every call rather than holding one instance.
 */
package app.random

import bd.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomImpl : AbstractRandom() {
    /**
     * A getter, not a stored value: each read returns the generator of whichever thread reads it.
     */
    override val impl: Random
        get() {
            return ThreadLocalRandom.current()

        }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from,until)
    }

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from,until)
    }
}
