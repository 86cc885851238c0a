/*
 * Holds a folder row's views as passed to the constructor and returns the ConstraintLayout from
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a folder row (item_client_document_folder): its description and title.
 */
public final class TextRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView body;
    public final TextView title;

    /**
     * Arguments are taken by position: the first TextView becomes body and the second becomes
     * title, so swapping them swaps the texts.
     */
    public TextRowBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.body = textView;
        this.title = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
