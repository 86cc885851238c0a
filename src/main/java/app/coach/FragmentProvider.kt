/*
 * Hands back an object taken from a fragment, chosen by index: its host activity, the fragment
 * itself, or its arguments bundle.
 */
package app.coach

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment, val index: Int) : () -> Any {
    /**
     * Throws IllegalStateException when the fragment has no arguments; the else branch below also
     * returns requireArgs().
     */
    fun requireArgs(): Bundle {
        var navArgs = fragment.arguments
        return if (navArgs != null) navArgs else throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
    }

    override fun invoke(): Any {
        return when (index) {
            0, 1, 5, 9, 10, 11, 14, 15, 17, 18, 21, 22, 25, 26, 28 -> fragment.requireActivity()
            2, 3, 6, 7, 8, 12, 19 -> fragment
            4, 13, 16, 20, 23, 24, 27 -> requireArgs()
            else -> requireArgs()
        }
    }
}
