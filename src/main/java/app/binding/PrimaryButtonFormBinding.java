/*
 * Holds a root ConstraintLayout, a TCPrimaryButton, two EditTexts and a nested CustomViewBinding
 * as public final fields, filled by constructor position; getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.mellalin.client.ui.widgets.TCPrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class PrimaryButtonFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TCPrimaryButton primaryButton;
    public final EditText firstInput;
    public final EditText secondInput;
    public final CustomViewBinding actionBar;

    /**
     * The two EditTexts share a type, so passing them in the other order compiles and swaps
     * firstInput with secondInput.
     */
    public PrimaryButtonFormBinding(ConstraintLayout constraintLayout,
            TCPrimaryButton tcPrimaryButton,
            EditText editText,
            EditText editText2,
            CustomViewBinding customViewBinding) {
        this.root = constraintLayout;
        this.primaryButton = tcPrimaryButton;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.actionBar = customViewBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
