/*
 * Routes six logging methods in one of two ways, chosen per call by the mutable mode field. Either
 * each entry of b_2.c gets the same arguments, or the call goes to g with a fixed Android
 * priority.
 */
package app.di

import android.util.Log
import ys.a_2
import ys.b_2

/**
 * In mode [TIMBER] every call is forwarded to each tree in [b_2.c]; in any other mode the call
 * is logged through [g] with its matching priority.
 */
class PriorityLogger(
    @JvmField var mode: Int = TIMBER,
) : a_2() {
    /**
     * mode is read on every call, so setting it to any value other than TIMBER after construction
     * sends later calls to g. For example, with mode 0, h("x") becomes g(Log.VERBOSE, null, "x").
     */
    override fun h(
        message: String?,
        vararg args: Any?,
    ) {
        when (mode) {
            TIMBER -> b_2.c.forEach {
                it.h(message, *args)
            }
            else -> g(Log.VERBOSE, null, message, *args)
        }
    }

    override fun b(
        message: String?,
        vararg args: Any?,
    ) {
        when (mode) {
            TIMBER -> b_2.c.forEach {
                it.b(message, *args)
            }
            else -> g(Log.ERROR, null, message, *args)
        }
    }

    override fun a(
        message: String?,
        vararg args: Any?,
    ) {
        when (mode) {
            TIMBER -> b_2.c.forEach {
                it.a(message, *args)
            }
            else -> g(Log.DEBUG, null, message, *args)
        }
    }

    override fun f(
        message: String?,
        vararg args: Any?,
    ) {
        when (mode) {
            TIMBER -> b_2.c.forEach {
                it.f(message, *args)
            }
            else -> g(Log.INFO, null, message, *args)
        }
    }

    override fun d(
        t: Throwable?,
        message: String?,
        vararg args: Any?,
    ) {
        when (mode) {
            TIMBER -> b_2.c.forEach {
                it.d(t, message, *args)
            }
            else -> g(Log.ERROR, t, message, *args)
        }
    }

    /**
     * Only the throwable is passed on, with no message. Outside TIMBER mode, g gets Log.ERROR, the
     * same priority that b and d use.
     */
    override fun c(t: Throwable?) {
        when (mode) {
            TIMBER -> b_2.c.forEach {
                it.c(t)
            }
            else -> g(Log.ERROR, t, null)
        }
    }

    companion object {
        const val TIMBER = 1
    }
}
