/*
 * Pairs an included primary-button widget with the MaterialButton inside it. bind is the only path
 * that checks the lookup, and getRoot returns the outer widget, not the button.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.mellalin.client.R;

import com.google.android.material.button.MaterialButton;

/** Binding of an included TCPrimaryButton: the widget and its inner MaterialButton. */
public final class PrimaryButtonBinding implements ViewBinding {
    public final View content;
    public final MaterialButton tcButton;

    public PrimaryButtonBinding(View content, MaterialButton tcButton) {
        this.content = content;
        this.tcButton = tcButton;
    }

    public static PrimaryButtonBinding bind(View rootView) {
        // findChildViewById searches below rootView but never matches rootView itself, and it
        // returns null when rootView is not a ViewGroup.
        MaterialButton tcButton = ViewBindings.findChildViewById(rootView, R.id.tcPrimaryButton);
        if (tcButton == null) {
            // A missing button fails at once, with the id's resource name in the message, instead
            // of leaving a null field.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tcPrimaryButton));
        }
        return new PrimaryButtonBinding(rootView, tcButton);
    }

    @Override
    public final View getRoot() {
        return this.content;
    }
}
