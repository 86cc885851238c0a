/*
 * Resolves a value for a back stack entry, choosing its hooks by branch and by the navigator's c
 * flag. The entry's registry is taken from c() for branch 0 or from a() otherwise, and the
 * elements t2.a_2.v yields for it are scanned in order. The first g_2 whose matching hook returns
 * non-null wins. If none does, the active or inactive resolver passed in supplies the value,
 * chosen by the same flag.
 */
package app.navigation

import app.navigation.e_2
import app.navigation.g_2
import app.navigation.h_2
import v.a1_2
import v.w_2
import v.y0_2
import y6.o_2

// Takes the first transition that a destination in the hierarchy supplies, else the fallback resolver.
class DestinationResolveLambda(val navigator: h_2,
                               val activeResolver: (w_2) -> (Any?),
                               val inactiveResolver: (w_2) -> (Any?),
                               val branch: Int) : (Any?) -> (Any?) {
    override fun invoke(p1: Any?): Any? {

        // Branch 0 reads the registry through c(), uses hooks S and Q and casts results to y0_2.
        // Any other branch value reads through a(), uses T and R and casts results to a1_2.
        if (branch == 0) {
            // p1 must be a w_2, its c() result an o_2, and that object's G a g_2; otherwise a
            // ClassCastException is thrown.
            val backStackEntry = p1 as w_2
            val registry = ((backStackEntry.c() as o_2).G) as g_2


            // When the flag is true, hook S and activeResolver apply, else hook Q and
            // inactiveResolver. e_2 and other elements are skipped, as are g_2 elements without
            // the hook. A fallback result that is not a y0_2 throws.
            return if (navigator.c.value) {
                (t2.a_2
                    .v(registry)
                    .firstNotNullOfOrNull { existing ->
                        when (existing) {
                            is g_2 -> existing.S?.invoke(backStackEntry) as y0_2?
                            is e_2 -> null
                            else -> null
                        }
                    }
                    ?: activeResolver(backStackEntry) as y0_2?)
            } else {
                (t2.a_2
                    .v(registry)
                    .firstNotNullOfOrNull { existing ->
                        when (existing) {
                            is g_2 -> existing.Q?.invoke(backStackEntry) as y0_2?
                            is e_2 -> null
                            else -> null
                        }
                    }
                    ?: inactiveResolver(backStackEntry) as y0_2?)
            }
        } else {
            // Same scheme as branch 0: T with activeResolver when the flag is true, else R with
            // inactiveResolver. A fallback result that is not an a1_2 throws.
            val backStackEntry = p1 as w_2
            val registry = ((backStackEntry.a() as o_2).G) as g_2
            return if (navigator.c.value) {
                (t2.a_2
                    .v(registry)
                    .firstNotNullOfOrNull { existing ->
                        when (existing) {
                            is g_2 -> existing.T?.invoke(backStackEntry) as a1_2?
                            is e_2 -> null
                            else -> null
                        }
                    }
                    ?: activeResolver(backStackEntry) as a1_2?)
            } else {
                (t2.a_2
                    .v(registry)
                    .firstNotNullOfOrNull { existing ->
                        when (existing) {
                            is g_2 -> existing.R?.invoke(backStackEntry) as a1_2?
                            is e_2 -> null
                            else -> null
                        }
                    }
                    ?: inactiveResolver(backStackEntry) as a1_2?)
            }


        }

    }
}
