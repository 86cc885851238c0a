/*
 * Bundles several unrelated two-argument bodies into one function object whose integer `kind`
 * picks the body that `invoke` runs. The companion holds ready-made instances, each with a fixed
 * kind. Kinds 5 to 9 go through `setHolderBlock`, and kinds 10 to 14 set a property on the view
 * that `rj.b_2.c` returns for a layout node. Kinds 15 and 16 forward to the composer overload, and
 * kinds 17 and up handle a DataStore message or build objects. Any kind with no branch returns
 * null.
 */
package app.compose

import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.LifecycleOwner
import analytics.FirebaseEventLogger
import app.attachments.AttachmentRepository
import app.auth.SessionProvider
import com.google.firebase.analytics.FirebaseAnalytics
import gq.r_2
import app.compose.d0_2
import app.compose.h0_2
import app.compose.i0_2
import app.compose.y_2
import java.util.concurrent.CancellationException
import y6.m0_2

/**
 * Several two-argument lambdas merged into one class; [kind] selects which body runs.
 */
class ModuleLambda(@JvmField val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Each preset fixes one kind for its whole life; kind 4 has a body in `invoke` but no preset,
     * so it runs only when constructed directly with 4.
     */
    companion object {
        @JvmField val LONG_INT_PAIR_SAVER = ModuleLambda(0)
        @JvmField val FLOAT_PAIR_SAVER = ModuleLambda(1)
        @JvmField val STRING_SAVER = ModuleLambda(2)
        @JvmField val STRING_SAVER_A = ModuleLambda(3)
        @JvmField val RESET_BLOCK_SETTER = ModuleLambda(5)
        @JvmField val UPDATE_BLOCK_SETTER = ModuleLambda(6)
        @JvmField val RELEASE_BLOCK_SETTER = ModuleLambda(7)
        @JvmField val UPDATE_BLOCK_SETTER_ALT = ModuleLambda(8)
        @JvmField val RELEASE_BLOCK_SETTER_ALT = ModuleLambda(9)
        @JvmField val MODIFIER_SETTER = ModuleLambda(10)
        @JvmField val DENSITY_SETTER = ModuleLambda(11)
        @JvmField val LIFECYCLE_OWNER_SETTER = ModuleLambda(12)
        @JvmField val SAVED_STATE_OWNER_SETTER = ModuleLambda(13)
        @JvmField val LAYOUT_DIRECTION_SETTER = ModuleLambda(14)
        @JvmField val CONTENT_INVOKER = ModuleLambda(15)
        @JvmField val CONTENT_INVOKER_ALT = ModuleLambda(16)
        @JvmField val DATASTORE_ERROR_HANDLER = ModuleLambda(17)
        @JvmField val PROTO_DEFAULT_PROVIDER = ModuleLambda(18)
        @JvmField val EMPTY_PROVIDER = ModuleLambda(24)
        @JvmField val TRANSLATOR_PROVIDER = ModuleLambda(28)
    }

    /**
     * Chooses the setter by kind: 5 sets the reset block, 6 and 8 set the update block, and 7 and
     * every other kind (9 included) set the release block.
     */
    fun setHolderBlock(node: androidx.compose.ui.node.a_2, block: (View) -> Unit) {
        when (kind) {
            5 -> rj.b_2.c(node).setResetBlock(block)
            6 -> rj.b_2.c(node).setUpdateBlock(block)
            7 -> rj.b_2.c(node).setReleaseBlock(block)
            8 -> rj.b_2.c(node).setUpdateBlock(block)
            else -> rj.b_2.c(node).setReleaseBlock(block)
        }
    }

    /**
     * Acts only when `changed` masked with 0xb equals 2, for example `changed = 2` gives 2 and
     * proceeds, while `changed = 3` gives 3 and does nothing. Both branches are identical, so
     * kinds 15 and 16 behave the same.
     */
    fun invoke(composer: t0.k_2, changed: Int) {
        when (kind) {
            15 -> if ((changed and 0xb) == 2) {
                // The cast assumes the composer is a `t0.o_2`; any other implementation throws
                // ClassCastException.
                val impl = composer as t0.o_2
                if (impl.A()) {
                    impl.O()
                }
            }
            else -> if ((changed and 0xb) == 2) {
                val impl = composer as t0.o_2
                if (impl.A()) {
                    impl.O()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Every branch casts its arguments to the types it expects, so a mismatched argument
        // throws ClassCastException rather than returning null.
        return when (kind) {
            0 -> {
                // The high 32 bits of the packed Long become the first value, for example
                // 0x0000000500000003 yields 5, and `d0_2.c` extracts the second.
                val packed = (second as d0_2).a
                com.bumptech.glide.d_2.u((packed shr 32).toInt(), d0_2.c(packed))
            }
            1 -> {
                // The packed Long is split twice: `p_2.c` gives the first component, and `p_2.b`
                // gives the second, which is rewrapped in `t2.q_2` before pairing.
                val packed = (second as t2.p_2).a
                val value = t2.p_2.c(packed)
                com.bumptech.glide.d_2.u(value, t2.q_2(t2.p_2.b(packed)))
            }
            2 -> (second as h0_2).a
            3 -> (second as i0_2).a
            4 -> {
                val scope = first as c1.n_2
                val value = second as n2.z_2
                com.bumptech.glide.d_2.u(y_2.a(value.a, y_2.a, scope), y_2.a(d0_2(value.b), y_2.m, scope))
            }
            5 -> {
                // Kinds 5 to 9 share this delegation; `setHolderBlock` switches on `kind` again to
                // pick which block setter receives `block`.
                setHolderBlock(first as androidx.compose.ui.node.a_2, second as (View) -> Unit)
                Unit
            }
            6 -> {
                setHolderBlock(first as androidx.compose.ui.node.a_2, second as (View) -> Unit)
                Unit
            }
            7 -> {
                setHolderBlock(first as androidx.compose.ui.node.a_2, second as (View) -> Unit)
                Unit
            }
            8 -> {
                setHolderBlock(first as androidx.compose.ui.node.a_2, second as (View) -> Unit)
                Unit
            }
            9 -> {
                setHolderBlock(first as androidx.compose.ui.node.a_2, second as (View) -> Unit)
                Unit
            }
            10 -> {
                val node = first as androidx.compose.ui.node.a_2
                val modifier = second as f1.l_2
                rj.b_2.c(node).setModifier(modifier)
                Unit
            }
            11 -> {
                val node = first as androidx.compose.ui.node.a_2
                val density = second as t2.c_2
                rj.b_2.c(node).setDensity(density)
                Unit
            }
            12 -> {
                val node = first as androidx.compose.ui.node.a_2
                val owner = second as LifecycleOwner
                rj.b_2.c(node).setLifecycleOwner(owner)
                Unit
            }
            13 -> {
                val node = first as androidx.compose.ui.node.a_2
                val owner = second as n7.f_2
                rj.b_2.c(node).setSavedStateRegistryOwner(owner)
                Unit
            }
            14 -> {
                val node = first as androidx.compose.ui.node.a_2
                val layoutDirection = second as t2.n_2
                val view: View = rj.b_2.c(node)
                // Produces 0 for Ltr and 1 for Rtl, the values Android's
                // `View.LAYOUT_DIRECTION_LTR` and `LAYOUT_DIRECTION_RTL` use.
                val direction = when (layoutDirection) {
                    t2.n_2.Ltr -> 0
                    t2.n_2.Rtl -> 1
                }
                view.setLayoutDirection(direction)
                Unit
            }
            15 -> {
                // `second` arrives boxed, so it is read as a Number and unboxed before reaching
                // the composer overload.
                invoke(first as t0.k_2, (second as Number).toInt())
                Unit
            }
            16 -> {
                invoke(first as t0.k_2, (second as Number).toInt())
                Unit
            }
            17 -> {
                val message = first as g4.o_2
                val error = second as Throwable?
                if (message is g4.n_2) {
                    // A null error is replaced by a CancellationException, so `X` always receives
                    // a non-null cause.
                    val cause = error
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    val ack = message.b as r_2
                    ack.X(gq.u_2(cause, false))
                }
                Unit
            }
            18 -> (second as m0_2).B()
            // Builds a new repository on every call; nothing is cached between calls.
            24 -> AttachmentRepository()
            28 -> {
                // Derives a context from the scope, reads its assets through a loader, and splits
                // the provider into `b` and `a`. All of these feed `zm.e_2`, and the resulting
                // source goes to `vm.i_2` along with a fresh map from `w4.a_2.S`.
                val scope = first as ns.a_2
                val context = kotlin.jvm.internal.j_2.p(scope)
                val assets = context.assets
                val loader = zf.n_2(assets, 23)
                val provider = xm.a_2(loader)
                val parsed = provider.b
                val store = provider.a
                val source = zm.e_2(parsed, loader, store, 0)
                val hashMap = w4.a_2.S()
                vm.i_2(source, hashMap)
            }
            else -> null
        }
    }
}
