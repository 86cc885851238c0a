/*
 * Holds the forgot-password dialog's views for the code behind the dialog. The constructor stores
 * the six views as given, and getRoot returns the FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of dialog_forgot_password: the email field, the reset button, its progress and the
 * toolbar.
 */
public final class DialogForgotPasswordBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * The edit text holds the typed email, while hints and error messages belong on the
     * TextInputLayout that wraps it.
     */
    public final TextInputEditText forgotPasswordEmailEditText;
    public final TextInputLayout forgotPasswordEmailTextInputLayout;
    /**
     * This is a separate ProgressBar beside the reset button.
     */
    public final ProgressBar forgotPasswordProgress;
    public final Button resetPasswordButton;
    /**
     * As the import shows, this is the androidx appcompat Toolbar, not the platform
     * android.widget.Toolbar.
     */
    public final Toolbar toolbar;

    public DialogForgotPasswordBinding(FrameLayout root, TextInputEditText forgotPasswordEmailEditText,
            TextInputLayout forgotPasswordEmailTextInputLayout, ProgressBar forgotPasswordProgress,
            Button resetPasswordButton, Toolbar toolbar) {
        this.root = root;
        this.forgotPasswordEmailEditText = forgotPasswordEmailEditText;
        this.forgotPasswordEmailTextInputLayout = forgotPasswordEmailTextInputLayout;
        this.forgotPasswordProgress = forgotPasswordProgress;
        this.resetPasswordButton = resetPasswordButton;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
