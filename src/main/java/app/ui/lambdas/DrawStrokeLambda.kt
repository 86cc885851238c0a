/*
 * Draws one shape into the scope passed to invoke, using the values captured at construction. The
 * android flag and a comparison of k1.a_2.b(body) with body_drawScrollEffect pick one of three
 * n1.f_2.l calls. Only the middle case wraps its call in a rectangle that is set up before the
 * call and undone after it.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class DrawStrokeLambda(
    @JvmField val android: Boolean,
    @JvmField val verticesState: l1.o_2,
    @JvmField val body: Long,
    @JvmField val body_drawScrollEffect: Float,
    @JvmField val badgeInnerScale: Float,
    @JvmField val cameraPosition: Long,
    @JvmField val progressPositiveGlow1value: Long,
    @JvmField val scrollableState: n1.l_2
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(androidRuntime: Any?) {
        val scope = androidRuntime as a2.i0_2
        scope.a()
        if (android) {
            n1.f_2.l(scope, verticesState, 0L, 0L, body, null, 246)
        } else {
            val radius = body
            val x = k1.a_2.b(radius)
            val strokeWidth = body_drawScrollEffect
            // Example of this branch: with badgeInnerScale 4 and the two values read from
            // scope.d() being 100 and 60, the rectangle passed on is left 4, top 4, right 96,
            // bottom 56.
            if (x < strokeWidth) {
                val inset = badgeInnerScale
                val right = k1.f_2.e(scope.d())
                val bottom = k1.f_2.c(scope.d()) - badgeInnerScale
                val brush = verticesState
                val cornerRadius = body
                val drawContext = scope.F.G
                val previousSize = drawContext.b()
                // The draw call must stay between a().g() and a().s(), and the value read from b()
                // is handed back to c() last, so drawing after this sees the context as it was.
                drawContext.a().g()
                drawContext.a.a(inset, inset, right - badgeInnerScale, bottom, 0)
                n1.f_2.l(scope, brush, 0L, 0L, cornerRadius, null, 246)
                drawContext.a().s()
                drawContext.c(previousSize)
            } else {
                n1.f_2.l(
                    scope,
                    verticesState,
                    cameraPosition,
                    progressPositiveGlow1value,
                    androidx.compose.foundation.a_2.o(strokeWidth, radius),
                    scrollableState,
                    208
                )
            }
        }
    }
}
