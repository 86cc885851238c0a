/*
 * Wraps a layout whose only view is a TextView, so the root and the single bound view are the same
 * object, and getRoot returns it as a TextView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of an included account row: a single TextView. */
public final class AccountRowBinding implements ViewBinding {
    public final TextView root;

    public AccountRowBinding(TextView root) {
        this.root = root;
    }

    /**
     * Casts without checking, so a view of any other type throws ClassCastException.
     */
    public static AccountRowBinding bind(View view) {
        return new AccountRowBinding((TextView) view);
    }

    @Override
    public final TextView getRoot() {
        return this.root;
    }
}
