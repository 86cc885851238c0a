/*
 * Builds a `FragmentEquipmentBinding` by inflating the equipment layout and looking up each
 * required child by id. The lookups run in a fixed order inside one `run` block. The first missing
 * view exits the block, and an exception then names the id that was being looked up. The object
 * has the shape of a three-argument function, so it can be passed wherever an inflate function is
 * expected.
 */
package equipment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CustomViewBinding
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentEquipmentBinding
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBindings

object EquipmentBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentEquipmentBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ):FragmentEquipmentBinding {

        // The layout is always inflated unattached. Attaching, when requested, is done by hand on
        // the next line, and that requires a non-null `parent`.
        val root = inflater.inflate(R.layout.fragment_equipment, parent, false)
        
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Id of the child looked up last; named in the error when that child is missing
        var id = R.id.equipmentContainer
        // On success the binding is returned straight out of `invoke`. A `return@run` only skips
        // the rest of the block, leaving `id` at the view that was missing.
        run {
            val equipmentContainer = ViewBindings.findChildViewById<View>(root, id) as ConstraintLayout? ?: return@run

            id = R.id.equipmentScroll
            val equipmentScroll = ViewBindings.findChildViewById<View>(root, id) as ScrollView? ?: return@run

            id = R.id.equipmentText
            val equipmentText = ViewBindings.findChildViewById<View>(root, id) as TextInputEditText? ?: return@run

            id = R.id.equipmentTextInputLayout
            val equipmentTextInputLayout = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: return@run

            id = R.id.equipmentUpdateButton
            val equipmentUpdateButton = ViewBindings.findChildViewById<View>(root, id) as TCPrimaryButton? ?: return@run

            id = R.id.loadingContainer
            // The loading container is found as a plain `View` and wrapped by
            // `CustomViewBinding.bindLoading` when the binding is built.
            val loadingContainer: View = ViewBindings.findChildViewById<View>(root, id) ?: return@run

            // The cast assumes the layout's root is a `ConstraintLayout`. A different root type
            // throws a `ClassCastException` here.
            return FragmentEquipmentBinding(
                root as ConstraintLayout,
                
                equipmentContainer,
                
                equipmentText,
                
                equipmentTextInputLayout,
                
                equipmentUpdateButton,
                
                CustomViewBinding.bindLoading(
                    loadingContainer
                )
            )
        }
        // Turns the numeric id into its resource name for a readable message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
