package app.binding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.j_2
import vm.b_2
import y7.a_2

// Inflates the view binding in onCreateView and releases it in onDestroyView.
abstract class BaseViewBindingFragment(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> a_2
): j_2() {
    private var _binding: a_2? = null
    /**
     * Throws before onCreateView and after onDestroyView, when no binding is held.
     */
    val binding get() = _binding ?: throw b_2()

    open fun onBindingReady() { }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false because the fragment manager attaches the returned root itself.
        _binding = bindingInflater(inflater, container, false)
        // Runs after the binding is set and before the root is returned, so overrides can use
        // binding.
        onBindingReady()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy is not held while the fragment outlives its view.
        _binding = null
    }
}
