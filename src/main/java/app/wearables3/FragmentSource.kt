/*
 * Returns, on each call, the fragment's arguments, the fragment itself or its host activity,
 * chosen by the integer kind.
 */
package app.wearables3

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the fragment itself, its activity or its arguments, depending on [kind].
 */
internal class FragmentSource(val fragment: Fragment, val kind: Int) : () -> Any? {
    fun hostActivity(): FragmentActivity = fragment.requireActivity()

    fun requiredArguments(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

    override fun invoke(): Any? = when (kind) {
        // These kinds throw IllegalStateException if the fragment has no arguments bundle.
        1, 5, 6, 12, 15, 20 -> requiredArguments()
        11, 13, 14, 17 -> fragment
        else -> hostActivity()
    }
}
