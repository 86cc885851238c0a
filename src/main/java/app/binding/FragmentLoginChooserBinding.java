/*
 * Keeps the login chooser's root and its two buttons as found by the caller, and returns that root
 * from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the login chooser: the client and the coach button.
 */
public final class FragmentLoginChooserBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button clientButton;
    public final Button coachButton;

    /**
     * clientButton comes before coachButton, and both are Button, so swapped arguments still
     * compile.
     */
    public FragmentLoginChooserBinding(ConstraintLayout root, Button clientButton, Button coachButton) {
        this.root = root;
        this.clientButton = clientButton;
        this.coachButton = coachButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
