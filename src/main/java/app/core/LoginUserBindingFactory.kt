/*
 * Inflates the login screen and binds its views into a LoginUserBinding, following the same path
 * as the workout result factory. invoke inflates without attaching, optionally adds the root to
 * the parent, then bind resolves each required view by ID in a fixed order. The first view it
 * cannot find stops binding with a NullPointerException that carries the view's resource name.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.binding.LoginUserBinding
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBindings

/** Inflates the login layout and binds it to a [LoginUserBinding]. */
object LoginUserBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> LoginUserBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
      LoginUserBinding {
    // attachToRoot stays false, so the returned view is the layout root that bind expects, not the
    // parent.
    val root = inflater
        .inflate(
            R.layout.fragment_login_user,
            parent,
            false)
    if (attachToParent) {
      // A true attachToParent with a null parent throws before any binding happens.
      parent!!.addView(root)
    }
    return bind(root)
  }

  /** Returns a new instance of LoginUserBinding. */
  private fun bind(rootView: View): LoginUserBinding {
    // Set only just before throwing, to the ID whose lookup failed.
    var id: Int
    // Each null check ends in a call returning Nothing, so every later use of the view is
    // non-null.
    val appLogo_ = ViewBindings.findChildViewById<View>(rootView, R.id.appLogo) as ImageView?; if(appLogo_ == null) {
    id = R.id.appLogo; throwMissingView(rootView, id)};
    val appName = ViewBindings.findChildViewById<View>(rootView, R.id.appName) as TextView?; if(appName == null) {
    id = R.id.appName; throwMissingView(rootView, id)};
    val coachClientAppButton_ = ViewBindings.findChildViewById<View>(rootView, R.id.coachClientAppButton) as MaterialButton?;
    if(coachClientAppButton_ == null) {
    id = R.id.coachClientAppButton; throwMissingView(rootView, id)};
    val emailEditText = ViewBindings.findChildViewById<View>(rootView, R.id.emailEditText) as TextInputEditText?; if(emailEditText ==
    null) {
    id = R.id.emailEditText; throwMissingView(rootView, id)};
    val emailTextInputLayout = ViewBindings.findChildViewById<View>(rootView, R.id.emailTextInputLayout) as TextInputLayout?;
    if(emailTextInputLayout == null) {
    id = R.id.emailTextInputLayout; throwMissingView(rootView, id)};
    val forgotPasswordButton = ViewBindings.findChildViewById<View>(rootView, R.id.forgotPasswordButton) as MaterialButton?;
    if(forgotPasswordButton == null) {
    id = R.id.forgotPasswordButton; throwMissingView(rootView, id)};
    val loginButton = ViewBindings.findChildViewById<View>(rootView, R.id.loginButton) as Button?; if(loginButton == null) {
    id = R.id.loginButton; throwMissingView(rootView, id)};
    val loginGroup_ = ViewBindings.findChildViewById<View>(rootView, R.id.loginGroup) as Group?; if(loginGroup_ == null) {
    id = R.id.loginGroup; throwMissingView(rootView, id)};
    val passwordEditText_ = ViewBindings.findChildViewById<View>(rootView, R.id.passwordEditText) as TextInputEditText?;
    if(passwordEditText_ == null) {
    id = R.id.passwordEditText; throwMissingView(rootView, id)};
    val passwordTextInputLayout_ = ViewBindings.findChildViewById<View>(rootView, R.id.passwordTextInputLayout) as TextInputLayout?;
    if(passwordTextInputLayout_ == null) {
    id = R.id.passwordTextInputLayout; throwMissingView(rootView, id)};
    val progressSpinner = ViewBindings.findChildViewById<View>(rootView, R.id.progressSpinner) as ProgressBar?; if(progressSpinner ==
    null) {
    id = R.id.progressSpinner; throwMissingView(rootView, id)};
    // The layout root must be a FrameLayout; any other type throws ClassCastException.
    return LoginUserBinding((rootView as FrameLayout), appLogo_, coachClientAppButton_,
        emailEditText, emailTextInputLayout, forgotPasswordButton, loginButton, loginGroup_,
        passwordEditText_, passwordTextInputLayout_, progressSpinner)
  }
}

/**
 * Private top-level functions are visible only in their own file, so this copy and the one in the
 * workout result factory do not clash. The message includes the full resource name, in the form
 * package:id/loginButton.
 */
private fun throwMissingView(view: View, id: Int): Nothing {
  val name = view.resources.getResourceName(id)
  throw NullPointerException("Missing required view with ID: ".plus(name))
}
