package app.common

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Lazy initializer that picks what to build for receiver by kind: 25 is the receiver fragment's
 * NavController.
 */
class IndexedInitializer(val receiver: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        25 -> NavHostFragment.findNavController(receiver as Fragment)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
