/*
 * Gives dialog fragments a typed view binding from a constructor-supplied inflate function;
 * binding is readable only between onCreateView and onDestroyView, and the getter throws outside
 * that window.
 */
package app.binding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

// Inflates the view binding in onCreateView and releases it in onDestroyView.
abstract class BaseViewBindingDialogFragment<T : ViewBinding>(
    private val inflateFunction: (LayoutInflater, ViewGroup?, Boolean) -> T
): androidx.fragment.app.DialogFragment() {
    private var _binding: T? = null
    val binding: T get() = _binding ?: throw UninitializedPropertyAccessException()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false returns the root without adding it to container, leaving attachment to the
        // fragment framework.
        _binding = inflateFunction(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView();
        _binding = null
    }
}
