/*
 * Returns one object from a fragment when invoked: its activity, its arguments bundle or the
 * fragment itself, chosen by kind. invoke maps each kind to one of the two helpers or to the
 * fragment. The kind lists inside the helpers do not change their results, because both branches
 * of each helper do the same thing. Results are typed as Any, so callers must cast them.
 */
package app.coach.editworkout

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the fragment itself, its activity or its arguments, chosen by [kind].
 */
class FragmentArgumentProvider(
    private val r: Fragment,
    private val kind: Int,
) : () -> Any {

    /**
     * Returns requireActivity for every kind. This throws IllegalStateException when the fragment
     * is not attached to an activity.
     */
    fun getActivity(): FragmentActivity {
        when (kind) {
            0, 10, 20, 2, 12, 22, 4, 14, 24, 6, 16, 28, 8, 18 -> {
                return r.requireActivity()
            }
            else -> {
                return r.requireActivity()
            }
        }
    }

    /**
     * Returns the fragment's arguments for every kind. It throws IllegalStateException naming the
     * fragment when no arguments were set.
     */
    fun getArguments(): Bundle {
        when (kind) {
            1, 11, 21, 3, 13, 23, 5, 15, 25, 7, 17, 9, 19 -> {
                return r.arguments ?: throw IllegalStateException("Fragment $r has null arguments")
            }
            else -> {
                return r.arguments ?: throw IllegalStateException("Fragment $r has null arguments")
            }
        }
    }

    override fun invoke(): Any {
        // Kinds 0, 2, 4, 6, 8, 10, 12, 13, 15, 16, 18, 20, 21, 23, 24 and 28 return the activity.
        // Kinds 1, 3, 5, 7, 9, 11, 14, 17, 22 and 25 return the arguments.
        when (kind) {
            0 -> {
                return getActivity()
            }

            1 -> {
                return getArguments()
            }

            2 -> {
                return getActivity()
            }

            3 -> {
                return getArguments()
            }

            4 -> {
                return getActivity()
            }

            5 -> {
                return getArguments()
            }

            6 -> {
                return getActivity()
            }

            7 -> {
                return getArguments()
            }

            8 -> {
                return getActivity()
            }

            9 -> {
                return getArguments()
            }

            10 -> {
                return getActivity()
            }

            11 -> {
                return getArguments()
            }

            12 -> {
                return getActivity()
            }

            13 -> {
                return getActivity()
            }

            14 -> {
                return getArguments()
            }

            15 -> {
                return getActivity()
            }

            16 -> {
                return getActivity()
            }

            17 -> {
                return getArguments()
            }

            18 -> {
                return getActivity()
            }

            // Kinds 19, 26 and 27, and any kind outside 0 to 28, return the fragment itself.
            19 -> {
                return r
            }

            20 -> {
                return getActivity()
            }

            21 -> {
                return getActivity()
            }

            22 -> {
                return getArguments()
            }

            23 -> {
                return getActivity()
            }

            24 -> {
                return getActivity()
            }

            25 -> {
                return getArguments()
            }

            26 -> {
                return r
            }

            27 -> {
                return r
            }

            28 -> {
                return getActivity()
            }
            else -> {
                return r
            }
        }
    }
}
