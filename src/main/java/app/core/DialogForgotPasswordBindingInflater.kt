/*
 * Builds the forgot-password dialog's view binding from an untyped inflater, parent and attach
 * flag. The three arguments are cast to LayoutInflater, nullable ViewGroup and Boolean, so
 * arguments of any other type throw ClassCastException. The layout is inflated detached and
 * attached by hand when asked. Each required child is then looked up in a fixed order. The first
 * missing child stops the build with a NullPointerException that names its resource, and a binding
 * is returned only when every child is found.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.DialogForgotPasswordBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Keeps no state, so one shared instance serves every call.
 */
object DialogForgotPasswordBindingInflater : (Any, Any?, Any) -> Any {

    override fun invoke(
        layoutInflater: Any,
        container: Any?,
        attach: Any
    ): Any {
        val inflater = layoutInflater as LayoutInflater
        val parent = container as ViewGroup?
        val attachToParent = attach as Boolean

        // Passing the parent with attachToParent false lets the parent supply layout params, and
        // the returned view is the layout root rather than the parent.
        val view = inflater.inflate(R.layout.dialog_forgot_password, parent, false)
        if (attachToParent) {
            // Asking to attach with a null parent throws NullPointerException here, before any
            // child lookup.
            parent!!.addView(view)
        }
        val forgotPasswordDetail: TextView?
        val forgotPasswordEmailEditText: TextInputEditText?
        val forgotPasswordEmailTextInputLayout: TextInputLayout?
        val forgotPasswordLogo: ImageView?
        val forgotPasswordProgress: ProgressBar?
        val forgotPasswordTitle: TextView?
        val resetPasswordButton: Button?
        val toolbar: Toolbar?
        
        forgotPasswordDetail = ViewBindings.findChildViewById(view, R.id.forgotPasswordDetail)
        // The eight lookups are nested, and each later id is searched only after the earlier one
        // was found. A layout missing several views therefore reports only the first missing one
        // in this order.
        if (forgotPasswordDetail != null) {
            forgotPasswordEmailEditText = ViewBindings.findChildViewById(view, R.id.forgotPasswordEmailEditText)
        if (forgotPasswordEmailEditText != null) {
            forgotPasswordEmailTextInputLayout = ViewBindings.findChildViewById(view, R.id.forgotPasswordEmailTextInputLayout)
        if (forgotPasswordEmailTextInputLayout != null) {
            forgotPasswordLogo = ViewBindings.findChildViewById(view, R.id.forgotPasswordLogo)
        if (forgotPasswordLogo != null) {
            forgotPasswordProgress = ViewBindings.findChildViewById(view, R.id.forgotPasswordProgress)
        if (forgotPasswordProgress != null) {
            forgotPasswordTitle = ViewBindings.findChildViewById(view, R.id.forgotPasswordTitle)
        if (forgotPasswordTitle != null) {
            resetPasswordButton = ViewBindings.findChildViewById(view, R.id.resetPasswordButton)
        if (resetPasswordButton != null) {
            toolbar = ViewBindings.findChildViewById(view, R.id.toolbar)
        if (toolbar != null) {
            // The root must be a FrameLayout or the cast throws ClassCastException, and the
            // argument order must match the binding's constructor.
            return DialogForgotPasswordBinding(view as FrameLayout, forgotPasswordEmailEditText, forgotPasswordEmailTextInputLayout, forgotPasswordProgress, resetPasswordButton, toolbar)
        } else {
            // getResourceName turns the numeric id into its full package:type/entry name for the
            // error message.
            val missingId = view.getResources().getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.resetPasswordButton)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.forgotPasswordTitle)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.forgotPasswordProgress)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.forgotPasswordLogo)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.forgotPasswordEmailTextInputLayout)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.forgotPasswordEmailEditText)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        } else {
            val missingId = view.getResources().getResourceName(R.id.forgotPasswordDetail)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

}
