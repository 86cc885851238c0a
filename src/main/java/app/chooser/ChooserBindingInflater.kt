/*
 * Returns a function that inflates the chooser bottom sheet layout and wraps it in
 * BottomSheetDialogChooserBinding. The layout is always inflated detached and is added to the
 * parent only when attachToParent is true, so parent must be non-null in that case.
 */
package app.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BottomSheetDialogChooserBinding
import co.mellalin.client.R
import androidx.viewbinding.ViewBindings

/**
 * Inflate [BottomSheetDialogChooserBinding] from [bottom_sheet_dialog_chooser]
 */
@Suppress("FunctionName")
fun ChooserBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetDialogChooserBinding =
    inflate@{ inflater, parent, attachToParent ->
        val view: View = inflater.inflate(R.layout.bottom_sheet_dialog_chooser, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // These casts assume the IDs belong to text views; a view of another type here would throw
        // ClassCastException.
        val camera = ViewBindings.findChildViewById<View>(view, R.id.camera) as AppCompatTextView?
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
        val gallery = ViewBindings.findChildViewById<View>(view, R.id.gallery) as AppCompatTextView?
        return@inflate if (null != camera &&
            null != divider &&
            null != gallery
        ) {
            // The divider must be present to get here, but it is not stored in the binding.
            BottomSheetDialogChooserBinding(
                view as ConstraintLayout,
                camera,
                gallery
            )
        } else {
            // The views are checked in the order camera, divider, gallery, so when several are
            // missing the message names the first one in that order.
            val id = if (null == camera) {
                R.id.camera
            } else if (null == divider) {
                R.id.divider
            } else {
                R.id.gallery
            }
            // getResourceName turns the numeric ID into its readable resource name for the error
            // message.
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
