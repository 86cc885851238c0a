/*
 * Inflates the paging loader row and binds its progress bar, throwing NullPointerException if the
 * child with ID progress is missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class PagingLoaderBinding(@JvmField val rootView: ConstraintLayout, @JvmField val progressBar: ProgressBar) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater?, parent: ViewGroup?): PagingLoaderBinding {
            // The !! turns a null inflater into a NullPointerException. attachToRoot is false, so
            // the caller adds the view to parent.
            val rootView = layoutInflater!!.inflate(R.layout.item_paging_loader, parent, false)
            val progressBar = ViewBindings.findChildViewById<View>(rootView, R.id.progress) as ProgressBar?
            if (progressBar != null) {
                return PagingLoaderBinding(rootView as ConstraintLayout, progressBar)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.progress))
        }

    }

}
