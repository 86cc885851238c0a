/*
 * Wraps a deferred call to owner.F0. On each invoke it casts the measurer to d1_2, reads G(),
 * combines it with the density through com.bumptech.glide.d_2.o, and passes that with the stored
 * arguments.
 */
package app.compose.lambda

import app.compose.lambda.d1_2
import app.compose.lambda.e1_2
import app.compose.lambda.i1_2
import app.compose.lambda.r_2

class LayoutPassLambda(
    private val owner: i1_2,
    private val density: f1.k_2,
    private val measurer: e1_2,
    private val constraints: Long,
    private val layoutDirection: r_2,
    private val useRadius: Boolean,
    private val isLayoutAnimation: Boolean
) : Function0<Unit> {
    override fun invoke() {
        (measurer as d1_2).G().let {
            owner.F0(
                com.bumptech.glide.d_2.o(density, it),
                measurer, constraints, layoutDirection, useRadius, isLayoutAnimation
            )
        }
    }
}
