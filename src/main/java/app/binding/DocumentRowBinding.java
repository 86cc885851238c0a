/*
 * Holds the views of one document row so they can be filled without lookups; the constructor takes
 * views that were already found, and getRoot returns the row's container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a file row (item_client_document_file): its name and type icon.
 */
public final class DocumentRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView documentTitle;
    public final ImageView documentIcon;

    /**
     * Takes views found by the caller; nothing here checks them for null.
     */
    public DocumentRowBinding(ConstraintLayout constraintLayout, TextView textView,
            ImageView imageView) {
        this.root = constraintLayout;
        this.documentTitle = textView;
        this.documentIcon = imageView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
