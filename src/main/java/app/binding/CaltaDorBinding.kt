/*
 * Inflates the coach client list item and binds its profile avatar, message and workout icons, and
 * title text. The avatar view is handed to ProfileBinding.bindInitials, so its own required
 * children are checked in the same pass. Any missing child surfaces as an exception from inflate.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import co.mellalin.client.R
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class CaltaDorBinding(@JvmField val rootView: LinearLayoutCompat, @JvmField val profileBinding: ProfileBinding, @JvmField val messageIcon: ImageView, @JvmField val workoutIcon: ImageView, @JvmField val titleName: TextView) : ViewBinding {

    override fun getRoot(): View = rootView
    
    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater?, viewParent: ViewGroup?): CaltaDorBinding {
            val rootView = layoutInflater!!.inflate(R.layout.item_coach_clients, viewParent, false)
            // The action items container is only checked for presence and is not kept, so a layout
            // without it fails even though no field refers to it.
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.action_items_container) as LinearLayoutCompat?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.action_items_container))
            }
            val profileView = ViewBindings.findChildViewById<View>(rootView, R.id.imageViewProfile)
            if (profileView == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.imageViewProfile))
            }
            // bindInitials casts the avatar view to ConstraintLayout and requires its initialsText
            // and profileIcon children, giving a variant 0 ProfileBinding.
            val profileBinding = ProfileBinding.bindInitials(profileView)
            val messageIcon = ViewBindings.findChildViewById<View>(rootView, R.id.iv_client_message) as ImageView?
            if (messageIcon == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_client_message))
            }
            val workoutIcon = ViewBindings.findChildViewById<View>(rootView, R.id.iv_client_workout) as ImageView?
            if (workoutIcon == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_client_workout))
            }
            val titleName = ViewBindings.findChildViewById<View>(rootView, R.id.textViewTitleName) as TextView?
            if (titleName != null) {
                // The LinearLayoutCompat cast of the root happens last, after all five lookups
                // have succeeded.
                return CaltaDorBinding(rootView as LinearLayoutCompat, profileBinding, messageIcon, workoutIcon, titleName)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textViewTitleName))
        }
    }

}
