/*
 * Holds the views of the client documents screen, so code reaches them by field. The constructor
 * stores each reference as given, and getRoot returns the ConstraintLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.CustomViewBinding;
import app.binding.ProfileBinding;

/** Views of the client documents screen (fragment_documents), as FragmentDocumentsBindingInflater binds them. */
public final class FragmentDocumentsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout documentsView;
    /**
     * The empty and loading states are held as nested bindings rather than single views, so
     * callers reach their views through ProfileBinding and CustomViewBinding.
     */
    public final ProfileBinding emptyView;
    public final CustomViewBinding loadingContainer;
    public final RecyclerView recyclerDocuments;

    /**
     * Arguments are stored unchecked; the caller must pass bindings and views taken from the same
     * inflated layout.
     */
    public FragmentDocumentsBinding(ConstraintLayout rootView, ConstraintLayout documentsView, ProfileBinding emptyView,
            CustomViewBinding loadingContainer, RecyclerView recyclerDocuments) {
        this.rootView = rootView;
        this.documentsView = documentsView;
        this.emptyView = emptyView;
        this.loadingContainer = loadingContainer;
        this.recyclerDocuments = recyclerDocuments;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
