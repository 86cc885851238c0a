/*
 * Groups many small one-argument functions into one class, chosen by the index given at
 * construction. invoke switches on index and either hands the cast argument to a private helper or
 * computes a result inline. Each helper switches on the same index again to pick its variant.
 * Branches that only cause side effects fall through to return Unit, while predicate branches
 * return a Boolean directly. The companion holds prebuilt instances so callers can share them
 * instead of allocating new ones.
 */
package app.compose.lambda

import app.compose.lambda.b_2
import app.compose.lambda.d_2
import app.compose.lambda.i1_2
import app.compose.lambda.m1_2
import app.compose.lambda.t1_2
import android.content.res.Configuration
import androidx.compose.ui.node.a_2
import f2.i_2

public class NodeLambda(private val index: Int): Function1<Any?, Any?> {

    /**
     * Each instance holds no state besides index, so one shared object per index can serve every
     * caller.
     */
    companion object {
        @JvmField
        public val INSTANCE_0: NodeLambda = NodeLambda(0)
        @JvmField
        public val INSTANCE_1: NodeLambda = NodeLambda(1)
        @JvmField
        public val INSTANCE_2: NodeLambda = NodeLambda(2)
        @JvmField
        public val INSTANCE_3: NodeLambda = NodeLambda(3)
        @JvmField
        public val INSTANCE_4: NodeLambda = NodeLambda(4)
        @JvmField
        public val INSTANCE_5: NodeLambda = NodeLambda(5)
        @JvmField
        public val INSTANCE_6: NodeLambda = NodeLambda(6)
        @JvmField
        public val INSTANCE_7: NodeLambda = NodeLambda(7)
        @JvmField
        public val INSTANCE_8: NodeLambda = NodeLambda(8)
        @JvmField
        public val INSTANCE_9: NodeLambda = NodeLambda(9)
        @JvmField
        public val INSTANCE_10: NodeLambda = NodeLambda(10)
        @JvmField
        public val INSTANCE_11: NodeLambda = NodeLambda(11)
        @JvmField
        public val INSTANCE_12: NodeLambda = NodeLambda(12)
        @JvmField
        public val INSTANCE_13: NodeLambda = NodeLambda(13)
        @JvmField
        public val INSTANCE_14: NodeLambda = NodeLambda(14)
        @JvmField
        public val INSTANCE_15: NodeLambda = NodeLambda(15)
        @JvmField
        public val INSTANCE_16: NodeLambda = NodeLambda(16)
        @JvmField
        public val INSTANCE_17: NodeLambda = NodeLambda(17)
        @JvmField
        public val INSTANCE_18: NodeLambda = NodeLambda(18)
        @JvmField
        public val INSTANCE_19: NodeLambda = NodeLambda(19)
        @JvmField
        public val INSTANCE_20: NodeLambda = NodeLambda(20)
        @JvmField
        public val INSTANCE_21: NodeLambda = NodeLambda(21)
        @JvmField
        public val INSTANCE_22: NodeLambda = NodeLambda(22)
        @JvmField
        public val INSTANCE_23: NodeLambda = NodeLambda(23)
        @JvmField
        public val INSTANCE_24: NodeLambda = NodeLambda(24)
        @JvmField
        public val INSTANCE_25: NodeLambda = NodeLambda(25)
        @JvmField
        public val INSTANCE_26: NodeLambda = NodeLambda(26)
        @JvmField
        public val INSTANCE_28: NodeLambda = NodeLambda(28)
        @JvmField
        public val INSTANCE_29: NodeLambda = NodeLambda(29)
    }

    /**
     * Reached only from invoke for indices 10 and 25. Index 10 casts to t1_2 and returns the
     * negation of q(), and 25 defers to dk.g_2.j.
     */
    private fun testOwnerScope(p0: Any?): Boolean {
        when (index) {
            10 -> return !(p0 as t1_2).q()
            else -> return dk.g_2.j(p0)
        }
    }

    /**
     * Indices 1 and 4 clear d, 2 and 5 copy d into e, and 3 and the default (reached by 6) clear
     * c. For 2 and 5, d is read before e is written, so e ends up equal to d.
     */
    private fun resetFlags(p0: b_2) {
        when (index) {
            1 -> {
                p0.c().d = false
            }
            2 -> {
                p0.c().e = p0.c().d
            }
            3 -> {
                p0.c().c = false
            }
            4 -> {
                p0.c().d = false
            }
            5 -> {
                p0.c().e = p0.c().d
            }
            else -> {
                p0.c().c = false
            }
        }
    }

    /**
     * Indices 18 and 22 test d0.d(8). Index 23 also needs c(i_2.h) on n(). Every other index (21,
     * 28, the default) needs only a non-null n() whose G is true. For example, if n() returns null
     * the result is false without touching G.
     */
    private fun isNodeEligible(p0: a_2): Boolean {
        when(index) {
            18, 22 -> return p0.d0.d(8)
            23 -> {
                val t = p0.n()
                return t != null && t.G && t.c(i_2.h)
            }
            else -> {
                val t = p0.n()
                return t != null && t.G
            }
        }
    }

    /**
     * Index 7 invalidates f0 when it is non-null. Every other index (8) does work only when q() is
     * true.
     */
    private fun invalidateLayer(p0: i1_2) {
        when (index) {
            7 -> {
                p0.f0?.invalidate()
            }
            else -> {
                if (p0.q()) {
                    val layer = p0.b0
                    if (layer != null) {
                        // Snapshot the previous values so changes can be detected after the update
                        val layerPositionalProperties = i1_2.h0
                        layerPositionalProperties.a = layer.a
                        layerPositionalProperties.b = layer.b
                        layerPositionalProperties.c = layer.c
                        layerPositionalProperties.d = layer.d
                        layerPositionalProperties.e = layer.e
                        layerPositionalProperties.f = layer.f
                        layerPositionalProperties.g = layer.g
                        layerPositionalProperties.h = layer.h
                        layerPositionalProperties.i = layer.i
                        // X0(true) may rewrite the layer's nine fields, and the snapshot above is
                        // compared against them next.
                        p0.X0(true)
                        // If all nine fields are unchanged, nothing has to be propagated, so the
                        // method returns before touching the owner.
                        if (layerPositionalProperties.a == layer.a && layerPositionalProperties.b == layer.b
                            && layerPositionalProperties.c == layer.c && layerPositionalProperties.d == layer.d
                            && layerPositionalProperties.e == layer.e && layerPositionalProperties.f == layer.f
                            && layerPositionalProperties.g == layer.g && layerPositionalProperties.h == layer.h
                            && layerPositionalProperties.i == layer.i
                        ) {
                            return
                        }
                        val owner = p0.N
                        val e0 = owner.e0
                        // Work runs only when e0.n is positive. O(false) is called first when
                        // either m or l is set, and then e0.o.m0().
                        if (e0.n > 0) {
                            if (e0.m || e0.l) {
                                owner.O(false)
                            }
                            e0.o.m0()
                        }
                        val owner1 = owner.N
                        // With no N above the owner, propagation stops here. Otherwise the cast to
                        // b2.x_2 throws if N is another type, the owner is passed to m0.d.a.b, l0
                        // is set, and w(null) is called on N.
                        if (owner1 != null) {
                            (owner1 as b2.x_2).m0.d.a.b(owner)
                            owner.l0 = true
                            owner1.w(null)
                        }
                    } else {
                        // Without a layer, X0 still runs, but there is no snapshot to compare and
                        // no propagation.
                        p0.X0(true)
                    }
                }
            }
        }
    }

    /**
     * Every branch acts only when C() is true. Indices 11 and 12 call O(false), 13 and 14 call
     * M(false), 15 and 16 call the static N or P with (false, 3), and the default (17) calls A().
     */
    private fun applyNodeChanges(p0: a_2) {
        when (index) {
            11, 12 -> {
                if (p0.C()) p0.O(false)
            }
            13, 14 -> {
                if (p0.C()) p0.M(false)
            }
            15 -> {
                if (p0.C()) a_2.N(p0, false, 3)
            }
            16 -> {
                if (p0.C()) a_2.P(p0, false, 3)
            }
            else -> {
                if (p0.C()) p0.A()
            }
        }
    }

    /**
     * The argument is cast to the type its branch expects, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p0: Any?): Any? {
        when (index) {
            0 -> {
                (p0 as d_2).z0()
            }
            // also returns its receiver, but that value is discarded, so these branches fall
            // through and return Unit.
            1, 2, 3, 4, 5, 6 -> {
                (p0 as b_2).also { resetFlags(it) }
            }
            7, 8 -> {
                (p0 as i1_2).also { invalidateLayer(it) }
            }
            9 -> {
                val modifier = p0 as m1_2
                if (modifier.q()) {
                    modifier.F.W()
                }
            }
            10 -> {
                return testOwnerScope(p0)
            }
            11, 12, 13, 14, 15, 16, 17 -> {
                (p0 as a_2).also { applyNodeChanges(it) }
            }
            18 -> {
                // The inner return leaves invoke with the Boolean from isNodeEligible, so the
                // receiver from also is never returned.
                return (p0 as a_2).also { return isNodeEligible(it) }
            }
            19 -> {
                // The argument is only cast and not used, and the branch returns Unit.
                val a = p0 as Configuration

            }
            20 -> {
                val a = p0 as x1.c_2
                // Returns false for any argument that passes the cast.
                return false
            }
            21 -> {
                return (p0 as a_2).also { return isNodeEligible(it) }
            }
            22 -> {
                return (p0 as a_2).also { return isNodeEligible(it) }
            }
            23 -> {
                return (p0 as a_2).also { return isNodeEligible(it) }
            }
            24 -> {
                // Returns the argument itself after the cast checks its type.
                return p0 as n2.u_2
            }
            25 -> {
                return testOwnerScope(p0)
            }
            26 -> {
                val a = p0 as h1.b_2
                // Returns null for any argument that passes the cast.
                return null
            }
            27 -> {
                // The argument goes to ValueConsumer.consume, and Unit is returned.
                ValueConsumer.consume(p0)
            }
            28 -> {
                return (p0 as a_2).also { return isNodeEligible(it) }
            }
            else -> {
                // Covers 29 and any other unlisted index, using isNodeEligible's default rule.
                return (p0 as a_2).also { return isNodeEligible(it) }
            }
        }
        return Unit
    }
}
