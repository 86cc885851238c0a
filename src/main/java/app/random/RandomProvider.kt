/*
 * Supplies a Random by casting whatever localRandom returns on each call.
 */
package app.random

import app.concurrent.LocalValueSupplier
import java.util.Random

class RandomProvider : AbstractRandomProvider() {
    val localRandom: LocalValueSupplier = LocalValueSupplier(2)

    override fun randomSource(): Random {
        return localRandom.get() as Random
    }
}
