/*
 * Gathers many interface callbacks into one class with no instance fields, shared as seventeen
 * companion instances that all behave alike. It carries static Paging log helpers,
 * Crashlytics-tagged logging whose level check gates each Log call, an encoder registration on a
 * config builder, and a view install helper. It also holds a descriptor equivalence check in which
 * areEquivalent, areCallablesEquivalent and matchesParents call one another through parent
 * containers. Most overrides do nothing or return a fixed value.
 */
package app.types

import android.os.Looper
import android.util.Log
import androidx.fragment.app.e1_2
import androidx.lifecycle.e2_2
import androidx.lifecycle.g2_2
import b0.v1_2
import b2.x2_2
import b2.y2_2
import app.data.h5_2
import java.io.IOException
import rs.ILoggerFactory
import unnamed.ViewUtils

class SharedLogger : ContinuationState, z1.h_2, g2_2, s4.b_2, m2.f_2, y2_2, cg.a_2, ILoggerFactory, d7.u0_2, dr.r_2,
    el.v0_2, f0.j_2, hn.g_2, ff.e_2, cq.a_2, h5.s_2, ig.f_2 {

    /**
     * Each instance is a separate object with no state, so they differ only by identity.
     */
    companion object {
        @JvmField
        val FIRST = SharedLogger()

        @JvmField
        val SECOND = SharedLogger()

        @JvmField
        val THIRD = SharedLogger()

        @JvmField
        val FOURTH = SharedLogger()

        @JvmField
        val FIFTH = SharedLogger()

        @JvmField
        val SIXTH = SharedLogger()

        @JvmField
        val SEVENTH = SharedLogger()

        @JvmField
        val EIGHTH = SharedLogger()

        @JvmField
        val NINTH = SharedLogger()

        @JvmField
        val TENTH = SharedLogger()

        @JvmField
        val ELEVENTH = SharedLogger()

        @JvmField
        val TWELFTH = SharedLogger()

        @JvmField
        val THIRTEENTH = SharedLogger()

        @JvmField
        val FOURTEENTH = SharedLogger()

        @JvmField
        val FIFTEENTH = SharedLogger()

        @JvmField
        val SIXTEENTH = SharedLogger()

        @JvmField
        val SEVENTEENTH = SharedLogger()

        /**
         * Asks Android whether the "Paging" tag is enabled at the given level.
         */
        @JvmStatic
        fun isPagingLoggable(level: Int): Boolean = Log.isLoggable("Paging", level)

        @JvmStatic
        fun logPaging(level: Int, message: String) {
            // Only 2 (VERBOSE) and 3 (DEBUG) are accepted; any other level, such as 4, throws
            // before anything is logged.
            if (level != 2) {
                if (level != 3) {
                    throw IllegalArgumentException(
                        ViewUtils.concat(
                            "debug level ", level,
                            " is requested but Paging only supports default logging for level 2 (VERBOSE) or level 3 (DEBUG)"
                        )
                    )
                }
                Log.d("Paging", message, null)
            } else {
                Log.v("Paging", message, null)
            }
        }

        // Follows fake overrides down to the single overridden declaration and returns its source.
        @JvmStatic
        fun findSource(descriptor: go.b_2): go.w0_2? {
            var current: go.b_2 = descriptor
            while (current is go.d_2) {
                if (current.f() != go.c_2.FAKE_OVERRIDE) {
                    break
                }
                val collection: Collection<*> = current.o()
                // If no d_2 comes back from the overridden set, the whole lookup yields null
                // rather than the fake override's own source.
                current = (en.z_2.R2(collection) as go.d_2?) ?: return null
            }
            return current.g()
        }
    }

    /**
     * Yields 1 when p is set and 0 when it is null.
     */
    override fun b(type: x4.s_2): Int = if (type.p != null) 1 else 0

    /**
     * Hands the input back unchanged; options play no part.
     */
    override fun c(input: sf.h0_2?, options: qf.n_2?): sf.h0_2? = input

    override fun release() {
    }

    override fun d(mainThread: Looper?, playerId: f5.e0_2?) {
    }

    /**
     * Ignores modelClass and builds a new e1_2 with true on every call.
     */
    override fun create(modelClass: Class<*>): e2_2 = e1_2(true)

    override fun create(modelClass: xn.d_2, extras: s4.c_2): e2_2 = ViewUtils.createViewModelFromKClass(this, modelClass, extras)

    override fun create(modelClass: Class<*>, extras: s4.c_2): e2_2 = ViewUtils.createViewModel(this, modelClass, extras)

    override fun e(injector: z1.i_2?): Any {
        val defaultKey: z1.i_2 = v1_2.a
        return c.e_2.N.invoke()
    }

    override fun f(node: Any): Iterable<go.b_2> {
        // Any node that is not a d_2 fails this cast with ClassCastException.
        val descriptor = node as go.d_2
        val properties = fo.q_2.M
        return descriptor.a().o() as Iterable<go.b_2>
    }

    override fun g() {
    }

    override fun convert(node: Any): Any = node.toString()

    override fun i(view: h5.p_2?, input: x4.s_2?): h5.r_2 = h5.r_2.l

    override fun j(value: String?): rs.a_2 = ts.b_2.F

    override fun k(view: h5.p_2?, input: x4.s_2): h5.m_2? {
        // Null when input.p is absent; otherwise a new wrapper around an l_2 built with 6001 is
        // returned on each call.
        if (input.p == null) return null
        return h5.w_2(h5.l_2(6001, h5.h0_2()))
    }

    override fun l(result: h5_2?) {
    }

    override fun a(imageResult: qf.a_2?, isLookahead: Boolean): ig.e_2 = ig.c_2.F

    /**
     * Levels 4 and above always pass, so info, warn and error always reach Log; for verbose,
     * canLog(2) gives 4 <= 2 false and then depends on the tag check.
     */
    fun canLog(level: Int): Boolean = 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)

    fun verbose(message: String) {
        if (canLog(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun debug(message: String, exception: IOException) {
        if (canLog(3)) {
            Log.d("FirebaseCrashlytics", message, exception)
        }
    }

    fun info(message: String) {
        if (canLog(4)) {
            Log.i("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String, exception: Exception) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", message, exception)
        }
    }

    fun error(message: String, exception: Exception) {
        if (canLog(6)) {
            Log.e("FirebaseCrashlytics", message, exception)
        }
    }

    fun configure(builder: ok.a_2) {
        val encoder = ek.a_2.a
        // Any builder that is not a pk.d_2 throws here; the same encoder is then registered for
        // both classes.
        val config = builder as pk.d_2
        config.a(ek.m_2::class.java, encoder)
        config.a(ek.b_2::class.java, encoder)
    }

    fun installOn(view: b2.a_2): c0.q_2 {
        // The attach listener is added before the pool listener, and the returned q_2 holds the
        // view, both listeners and 5.
        val attachListener = m.f_2(view, 3)
        view.addOnAttachStateChangeListener(attachListener)
        val poolListener = x2_2(view)
        m8.f_2.P(view).a.add(poolListener)
        return c0.q_2(view, attachListener, poolListener, 5)
    }

    fun areCallablesEquivalent(a: go.a1_2, b: go.a1_2, allowOverrides: Boolean, equivalentCallables: qn.n_2<go.m_2?, go.m_2?, Boolean>): Boolean {
        // Identical objects match; a shared container means two distinct callables of one owner,
        // so they differ; otherwise parents must match and equal indexes decide.
        if (a == b) return true
        if (a.n_4() == b.n_4()) return false
        if (!matchesParents(a, b, equivalentCallables, allowOverrides)) return false
        if (a.getIndex() == b.getIndex()) return true

        return false
    }

    fun matchesParents(a: go.m_2, with: go.m_2, parentsEquivalent: qn.n_2<go.m_2?, go.m_2?, Boolean>, allowOverrides: Boolean): Boolean {
        val aParent = a.n_4()
        val bParent = with.n_4()
        // When either parent is a d_2, the given predicate decides; otherwise the check recurses
        // with allowCopiesFromDifferentPackages set to true.
        if (aParent is go.d_2 || bParent is go.d_2) return parentsEquivalent.invoke(aParent, bParent)
        return areEquivalent(aParent, bParent, allowOverrides, true)
    }

    fun areEquivalent(a: go.m_2?, b: go.m_2?, allowOverrides: Boolean, allowCopiesFromDifferentPackages: Boolean): Boolean {
        // Both sides must be of the same kind for a branch to apply; mixed kinds fall through to
        // plain equality.
        return when {
            a is go.g_2 && b is go.g_2 -> a.h() == b.h()
            a is go.a1_2 && b is go.a1_2 -> areCallablesEquivalent(a, b, allowOverrides, hp.c_2.F)
            a is go.b_2 && b is go.b_2 -> {
                when {
                    a == b -> true
                    a.getName() != b.getName() -> false
                    allowCopiesFromDifferentPackages && a is go.a0_2 && b is go.a0_2 && a.G() != b.G() -> {
                        false
                    }

                    // Siblings in one container count as different unless overrides are allowed
                    // and findSource gives the same source for both.
                    a.n_4() == b.n_4() && (!allowOverrides || findSource(a) != findSource(b)) -> false
                    hp.e_2.o(a) || hp.e_2.o(b) -> false
                    !matchesParents(a, b, hp.b_2.F, allowOverrides) -> {
                        false
                    }

                    else -> {
                        // Overridability is tested in both directions, and only when a against b
                        // and b against a both report OVERRIDABLE do they match.
                        val overrideAllowed = dg.t_2(a, b, allowOverrides)
                        val context = hp.o_2(overrideAllowed)
                        val bResult = context.m(a, b, null, true)
                        if (bResult.c() != hp.m_2.OVERRIDABLE) return false
                        context.m(b, a, null, true).c() == hp.m_2.OVERRIDABLE
                    }
                }
            }

            (a is go.i0_2 && b is go.i0_2) -> (a as jo.i0_2).J == (b as jo.i0_2).J
            else -> a == b
        }
    }
}
