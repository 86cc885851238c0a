/*
 * Builds the login chooser screen's view binding from a layout inflater, an optional parent and an
 * attach flag, in the shape of a three-argument function reference to the binding's inflate
 * method. invoke inflates the layout and then checks the required children in a fixed order. It
 * returns a binding that holds the root and the two role buttons, or throws naming the first child
 * that is missing. INSTANCE is a single shared instance that holds no state.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentLoginChooserBinding
import co.mellalin.client.R
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 3 with the binding's inflate descriptor; the metadata only describes the reference, since
 * invoke below does the inflation itself.
 */
class LoginChooserBindingInflater : FunctionReferenceImpl(
    3,
    FragmentLoginChooserBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/mellalin/client/databinding/FragmentLoginChooserBinding;",
    0
), (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The view is never attached by inflate; when the flag is true it is added by hand, and a
        // null parent then throws at group!!.
        val view: View = inflater.inflate(R.layout.fragment_login_chooser, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the view being looked up, reported if it is missing
        var id = R.id.appLogo
        // id is moved forward before each lookup, so on failure it holds the first missing child;
        // e.g. with clientButton absent, the message names clientButton. Only the two buttons are
        // kept, and the other children are only checked for presence.
        if ((ViewBindings.findChildViewById<View>(view, R.id.appLogo) as ImageView?) != null) {
            id = R.id.appName
            if ((ViewBindings.findChildViewById<View>(view, R.id.appName) as TextView?) != null) {
                id = R.id.clientButton
                val clientButton = ViewBindings.findChildViewById<View>(view, R.id.clientButton) as Button?
                if (clientButton != null) {
                    id = R.id.coachButton
                    val coachButton = ViewBindings.findChildViewById<View>(view, R.id.coachButton) as Button?
                    if (coachButton != null) {
                        id = R.id.textView2
                        if ((ViewBindings.findChildViewById<View>(view, R.id.textView2) as TextView?) != null) {
                            // The root must be a ConstraintLayout, otherwise the cast throws
                            // ClassCastException.
                            return FragmentLoginChooserBinding(view as ConstraintLayout, clientButton, coachButton)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INSTANCE = LoginChooserBindingInflater()
    }
}
