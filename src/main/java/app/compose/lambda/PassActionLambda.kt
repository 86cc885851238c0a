/*
 * Wraps a deferred pass on owner as a no-argument function. mode chooses between G0 and S0, and
 * both receive the same arguments. The first argument is built on each invoke by combining density
 * with the measurer's G() through com.bumptech.glide.d_2.o.
 */
package app.compose.lambda

import app.compose.lambda.d1_2
import app.compose.lambda.e1_2
import app.compose.lambda.i1_2
import app.compose.lambda.r_2

class PassActionLambda(
    private val owner: i1_2,
    private val density: f1.k_2,
    private val measurer: e1_2,
    private val constraints: Long,
    private val layoutDirection: r_2,
    private val typePass: Boolean,
    private val mustUpdateParent: Boolean,
    private val maxHeight: Float,
    private val mode: Int
) : Function0<Unit> {

    private fun runPass() {
        // Mode 0 calls G0, and any other value, negative ones included, calls S0.
        when (mode) {
            0 -> {
                // The measurer must be a d1_2, or the cast throws ClassCastException before either
                // pass runs.
                owner.G0(
                    com.bumptech.glide.d_2.o(density, (measurer as d1_2).G()),
                    measurer,
                    constraints,
                    layoutDirection,
                    typePass,
                    mustUpdateParent,
                    maxHeight
                )
            }
            else -> {
                owner.S0(
                    com.bumptech.glide.d_2.o(density, (measurer as d1_2).G()),
                    measurer,
                    constraints,
                    layoutDirection,
                    typePass,
                    mustUpdateParent,
                    maxHeight
                )
            }
        }
    }

    /**
     * Each invoke runs the pass again, and no result is cached.
     */
    override fun invoke() = runPass()
}
