/*
 * Gives bottom-sheet dialogs the same typed binding lifecycle as the dialog base, plus an
 * onBindingReady hook that subclasses override to set up views.
 */
package app.binding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Inflates the view binding in onCreateView and releases it in onDestroyView.
abstract class BaseViewBindingFragment<T : ViewBinding>(
    private val inflateFunction: (LayoutInflater, ViewGroup?, Boolean) -> T
): BottomSheetDialogFragment() {
    private var _binding: T? = null
    val binding: T get() = _binding ?: throw UninitializedPropertyAccessException()

    /**
     * Runs inside onCreateView right after inflation and before the root is returned, so binding
     * is already valid here.
     */
    open fun onBindingReady() { }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateFunction(inflater, container, false)
        onBindingReady()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so later reads of binding throw instead of reaching destroyed views.
        _binding = null
    }
}
