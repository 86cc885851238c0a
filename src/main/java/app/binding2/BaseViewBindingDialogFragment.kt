package app.binding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vm.b_2
import y7.a_2

// Inflates the view binding in onCreateView and releases it in onDestroyView.
abstract class BaseViewBindingDialogFragment(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> a_2
): androidx.fragment.app.s_2() {
    private var _binding: a_2? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    val binding get() = _binding ?: throw b_2()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false because the host attaches the returned root, so attaching it here would add
        // it twice.
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView();
        // Released so the views are not kept while the dialog fragment outlives its view.
        _binding = null
    }
}
