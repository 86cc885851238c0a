/*
 * Inflates the documents screen layout and binds its four required children in order: the document
 * container, empty view, loading overlay and list. The arguments are already typed, so only the
 * root view needs a cast. The layout is inflated detached and attached by hand when asked. A
 * missing child throws a NullPointerException naming the first absent id.
 */
package documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.CustomViewBinding
import co.mellalin.client.databinding.FragmentDocumentsBinding
import app.binding.ProfileBinding

/**
 * Inflates fragment_documents and binds its required children.
 */
object FragmentDocumentsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDocumentsBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): FragmentDocumentsBinding {
        val inflater = layoutInflater
        val parent = container
        val attachToParent = attach

        val view = inflater.inflate(R.layout.fragment_documents, parent, false)
        if (attachToParent) {
            // Asking to attach with a null container throws NullPointerException here.
            parent!!.addView(view)
        }
        val documentsView: ConstraintLayout?
        val emptyView: View?
        val loadingContainer: View?
        val recyclerDocuments: RecyclerView?
        
        documentsView = ViewBindings.findChildViewById(view, R.id.documentsView)
        if (documentsView != null) {
            emptyView = ViewBindings.findChildViewById(view, R.id.emptyView)
        if (emptyView != null) {
            // The included empty view is bound through ProfileBinding.bindImageText right after it
            // is found, before the loading container is looked up. The loading container likewise
            // goes through CustomViewBinding.bindLoading.
            val _emptyView = ProfileBinding.bindImageText(emptyView)
            loadingContainer = ViewBindings.findChildViewById(view, R.id.loadingContainer)
        if (loadingContainer != null) {
            val _loadingContainer = CustomViewBinding.bindLoading(loadingContainer)
            recyclerDocuments = ViewBindings.findChildViewById(view, R.id.recyclerDocuments)
        if (recyclerDocuments != null) {
            // The root must be a ConstraintLayout. The empty and loading slots receive the
            // sub-bindings, not the raw views.
            return FragmentDocumentsBinding(view as ConstraintLayout, documentsView, _emptyView, _loadingContainer, recyclerDocuments)
        } else {
            val missingId = view.getResources().getResourceName(R.id.recyclerDocuments)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.loadingContainer)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.emptyView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.documentsView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

}
