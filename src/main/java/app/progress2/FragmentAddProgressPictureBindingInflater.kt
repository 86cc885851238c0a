/*
 * Inflates the add-progress-picture layout and builds a ListSummaryBinding from it. Views are
 * looked up in a fixed order: the date picker arrow, back image card, image container, date picker
 * container, date text, front image card, loading container, save button, and side image card. The
 * three image cards are each wrapped with AddImageBinding. The loading container and save button
 * are wrapped through CustomViewBinding. The arrow and the image container are only checked for
 * presence and are not passed to the binding. The first missing view ends the chain with a
 * NullPointerException that names its resource.
 */
package app.progress2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.AddImageBinding
import app.binding.CustomViewBinding
import app.binding.ListSummaryBinding

object FragmentAddProgressPictureBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> ListSummaryBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ListSummaryBinding {

        // The layout is inflated detached and then added by hand when requested; attachToParent
        // with a null container fails on the !! operator.
        val view = inflater.inflate(
            R.layout.fragment_add_progress_picture,
            container,
            false
        ).apply { if (attachToParent) container!!.addView(this) }

        // Id of the view currently looked up, reported when it is missing
        var id = R.id.arrowDatePickerImage
        // Only the presence of this view is required; the found view is discarded.
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.backImageCard
            val backImageCard = ViewBindings.findChildViewById<View>(view, id)
            if (backImageCard != null) {
                // The card is wrapped as soon as it is found. If a later lookup fails, this
                // binding is dropped along with the others.
                val backImage = AddImageBinding.bind(backImageCard)
                id = R.id.containerAddImages
                // This is another presence-only check; the container is not part of the returned
                // binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = R.id.containerDatePicker
                    val containerDatePicker = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (containerDatePicker != null) {
                        id = R.id.dateText
                        val dateText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (dateText != null) {
                            id = R.id.frontImageCard
                            val frontImageCard = ViewBindings.findChildViewById<View>(view, id)
                            if (frontImageCard != null) {
                                val frontImage = AddImageBinding.bind(frontImageCard)
                                id = R.id.loadingContainer
                                val loadingContainer = ViewBindings.findChildViewById<View>(view, id)
                                if (loadingContainer != null) {
                                    val loading = CustomViewBinding.bindLoading(loadingContainer)
                                    id = R.id.saveButton
                                    val saveButton = ViewBindings.findChildViewById<View>(view, id)
                                    if (saveButton != null) {
                                        val save = CustomViewBinding.bindButton(saveButton)
                                        id = R.id.sideImageCard
                                        val sideImageCard = ViewBindings.findChildViewById<View>(view, id)
                                        if (sideImageCard != null) {
                                            val sideImage = AddImageBinding.bind(sideImageCard)
                                            // Arguments are passed positionally: back, date
                                            // container, date text, front, loading, save, side.
                                            // The root must be a ConstraintLayout, or the cast
                                            // throws.
                                            return ListSummaryBinding(
                                                view as ConstraintLayout,
                                                backImage,
                                                containerDatePicker,
                                                dateText,
                                                frontImage,
                                                loading,
                                                save,
                                                sideImage
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last lookup attempted; for example, if the front card is missing, the
        // message names frontImageCard.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
