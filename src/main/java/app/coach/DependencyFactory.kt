/*
 * Builds one value per integer index, so each instance works as a no-argument initializer, for
 * example in `lazy`, as StartupViewModel does with FACTORY_0. The companion keeps one shared
 * instance for each index from 0 to 29. invoke looks only at `index` and builds its value each
 * time it is called, so a `lazy` wrapping a factory runs it once, on first read.
 */
package app.coach

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.lifecycle.d1_2
import app.auth.repository.InitialState
import app.shared.FallbackInstance
import app.shared.PrimaryInstance
import app.support.InstanceHolder
import co.mellalin.upload.NoGroupId
import org.joda.time.DateTime
import org.joda.time.format.c_2

class DependencyFactory(val index: Int): () -> Any? {
    companion object {
        /**
         * Reuse these presets instead of building new factories; index 21 has no branch of its own
         * and falls through to the else case, like 29.
         */
        val FACTORY_0 = DependencyFactory(0)
        val FACTORY_1 = DependencyFactory(1)
        val FACTORY_2 = DependencyFactory(2)
        val FACTORY_3 = DependencyFactory(3)
        val FACTORY_4 = DependencyFactory(4)
        val FACTORY_5 = DependencyFactory(5)
        val FACTORY_6 = DependencyFactory(6)
        val FACTORY_7 = DependencyFactory(7)
        val FACTORY_8 = DependencyFactory(8)
        val FACTORY_9 = DependencyFactory(9)
        val FACTORY_10 = DependencyFactory(10)
        val FACTORY_11 = DependencyFactory(11)
        val FACTORY_12 = DependencyFactory(12)
        val FACTORY_13 = DependencyFactory(13)
        val FACTORY_14 = DependencyFactory(14)
        val FACTORY_15 = DependencyFactory(15)
        val FACTORY_16 = DependencyFactory(16)
        val FACTORY_17 = DependencyFactory(17)
        val FACTORY_18 = DependencyFactory(18)
        val FACTORY_19 = DependencyFactory(19)
        val FACTORY_20 = DependencyFactory(20)
        val FACTORY_21 = DependencyFactory(21)
        val FACTORY_22 = DependencyFactory(22)
        val FACTORY_23 = DependencyFactory(23)
        val FACTORY_24 = DependencyFactory(24)
        val FACTORY_25 = DependencyFactory(25)
        val FACTORY_26 = DependencyFactory(26)
        val FACTORY_27 = DependencyFactory(27)
        val FACTORY_28 = DependencyFactory(28)
        val FACTORY_29 = DependencyFactory(29)
    }

    override fun invoke(): Any? {
        return when (index) {
            // Index 0 starts out holding CoachNotificationsState.Error, which is the state
            // StartupViewModel reads before any load finishes.
            0 -> { d1_2<CoachNotificationsState>(CoachNotificationsState.Error) }
            1 -> { d1_2<Any?>(null) }
            in 2..13 -> { Unit }
            17 -> { d1_2<Any?>(InitialState) }
            // Indices 14 and 18 use the no-argument constructor, while 1 and 17 pass an explicit
            // first value.
            14, 18 -> { d1_2<Any?>() }
            15 -> { c_2.a(3, 4) }
            16 -> { c_2.b("EEEE") }
            // Index 19 captures the current time when invoked, not when the factory is created.
            19 -> { DateTime() }
            20 -> { NoGroupId() }
            // A 600 ms tween after a 200 ms delay that plays forward and then backward, with no
            // end.
            24 -> {
                infiniteRepeatable(
                    tween<Float>(600, 200),
                RepeatMode.Reverse)
            }
            // A 1700 ms tween after a 200 ms delay that jumps back to the start after each run
            // instead of reversing.
            25 -> {
                infiniteRepeatable(
                    tween<Float>(1700, 200),
                RepeatMode.Restart)
            }
            22 -> { InstanceHolder() }
            // Bound to the main looper, so anything posted through it runs on the main thread.
            23 -> {
                Handler(Looper.getMainLooper())
            }
            // Index 26 returns the Class object for Any, and index 27 returns null, so a lazy
            // built on 27 holds null.
            26 -> { Any::class.java }
            27 -> { null }
            // Read when invoked; index 29, 21 and every index not listed fall through to
            // FallbackInstance.value.
            28 -> { PrimaryInstance.value }
            else -> { FallbackInstance.value }
        }
    }
}
