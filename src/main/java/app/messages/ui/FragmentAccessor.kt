/*
 * Picks what to return from a fixed set of kind codes, and every code outside the two listed sets
 * falls through to the activity.
 */
package app.messages.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment's arguments, the fragment itself or its activity, depending on [kind].
 */
class FragmentAccessor(
    val kind: Int,
    val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            16, 4, 13, 25, 9, 22, 2, 10, 27, 20 -> {
                // Null arguments throw instead of being returned as null.
                val argument = fragment.getArguments() ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
                argument
            }
            14, 12, 24, 15, 19, 26, 21 -> {
                val fromView = fragment
                fromView
            }
            else -> {
                val requireActivity = fragment.requireActivity()
                requireActivity
            }
        }
    }
}
