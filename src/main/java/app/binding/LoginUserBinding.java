/*
 * Collects the login screen's eleven views in one object so the fragment reaches each one through
 * a field. All of them come in through the constructor, with no lookup here, and getRoot returns
 * the FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of fragment_login_user: the email and password form, its buttons and the progress
 * spinner shown while signing in.
 */
public final class LoginUserBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView appLogo;
    public final MaterialButton coachClientAppButton;
    /**
     * The edit text holds what the user types, while the TextInputLayout around it draws the hint
     * and any error message, so errors are set on the layout field, not on this one.
     */
    public final TextInputEditText emailEditText;
    public final TextInputLayout emailTextInputLayout;
    public final MaterialButton forgotPasswordButton;
    public final Button loginButton;
    /**
     * A ConstraintLayout Group applies one visibility change to every view it references, so a
     * single call on loginGroup covers the whole set of form views at once.
     */
    public final Group loginGroup;
    public final TextInputEditText passwordEditText;
    public final TextInputLayout passwordTextInputLayout;
    public final ProgressBar progressSpinner;

    public LoginUserBinding(FrameLayout root, ImageView appLogo, MaterialButton coachClientAppButton,
            TextInputEditText emailEditText, TextInputLayout emailTextInputLayout,
            MaterialButton forgotPasswordButton, Button loginButton, Group loginGroup,
            TextInputEditText passwordEditText, TextInputLayout passwordTextInputLayout,
            ProgressBar progressSpinner) {
        this.root = root;
        this.appLogo = appLogo;
        this.coachClientAppButton = coachClientAppButton;
        this.emailEditText = emailEditText;
        this.emailTextInputLayout = emailTextInputLayout;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.loginGroup = loginGroup;
        this.passwordEditText = passwordEditText;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.progressSpinner = progressSpinner;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
