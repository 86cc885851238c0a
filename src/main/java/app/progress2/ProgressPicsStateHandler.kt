/*
 * Routes values from observed state streams and item clicks to one of two fragments, with the kind
 * of value fixed by from at construction and to cast to the matching fragment on each call.
 * Add-picture events update the three picture slots, the date title, the save button and the
 * fragment's isSaving flag, or leave the screen. A chooser selection starts an upload on the view
 * model's IO dispatcher. Progress events build the set and image adapters, tabs and buttons for
 * the list screen, and an image model opens the full-screen screen with that model as its
 * argument.
 */
package app.progress2

import android.graphics.Color
import androidx.core.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import co.mellalin.client.R
import app.binding.CustomViewBinding
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewStateEmpty
import co.mellalin.client.ui.progress.AddProgressPictureFragment
import co.mellalin.client.ui.progress.ProgressPicsFragment
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import app.progress.photos.AddPictureDeleting
import app.progress.photos.AddPictureExitCleanUp
import app.progress.photos.AddPictureLoading
import app.progress.photos.AddPictureLoadingSession
import app.progress.photos.AddPictureOpenMenu
import app.progress.photos.AddPictureSaved
import app.progress.photos.AddPictureUiEvent
import app.progress.photos.CleanUpDone
import app.progress.photos.DateSelected
import app.progress.photos.Failure2
import app.progress.photos.ImageDeleted
import app.progress.photos.ImageUploaded
import app.progress.photos.ProgressPicsAddRequested
import app.progress.photos.ProgressPicsDeleting
import app.progress.photos.ProgressPicsEvent
import app.progress.photos.ProgressPicsLoading
import app.extensions.setVisible
import app.layoututil.addTab
import app.support.navigateSafe
import co.mellalin.client.ui.widgets.TCPrimaryButton
import extensions.errorReporter
import extensions.showErrorDialog
import kotlinx.coroutines.launch
import app.progress.ProgressPictureSide
import app.theme.ThemeColors
import progress.picture.ProgressImageAdapter
import views.loadImage

/**
 * Dispatches view states and clicks to the progress picture fragments:
 * 0 add-picture state, 1 chooser state, 2 progress pictures state, 3 highlighted image click.
 */
class ProgressPicsStateHandler(private val to: Any, val from: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (from) {
            0 -> {
                // Both casts throw ClassCastException if the handler was built with 0 for another
                // fragment or is given another value type.
                val state = value as AddPictureUiEvent
                val add = to as AddProgressPictureFragment
                // The screen's binding: front, side and back slots, the date, the loading label,
                // the save button.
                val front = add.binding.footerBinding
                val side = add.binding.thirdBinding
                val back = add.binding.headerBinding
                val saveButton = add.binding.secondItemBinding.content as TCPrimaryButton
                when (state) {
                    is DateSelected -> {
                        // Hides the loading label; each event that ends an operation does the same
                        // before updating the screen.
                        add.binding.firstItemBinding.root.setVisible(false)
                        // For today the title is the today prefix, a space and the date; any other
                        // date is shown as given.
                        val dateToShow = if (state.isToday) {
                            "${add.getString(R.string.nutrition_today_prefix)} ${state.date}"
                        } else {
                            state.date
                        }
                        add.binding.titleText.text = dateToShow
                    }

                    is AddPictureLoading -> {
                        add.setPictureLabel(add.getString(R.string.loading_text_add_image_progress_picture))
                    }

                    is AddPictureLoadingSession -> {
                        add.setPictureLabel(add.getString(R.string.loading_photo_session_text_add_image_progress_picture))
                    }

                    is ImageUploaded -> {
                        // The event name comes from the side's enum name in lower case, so FRONT
                        // logs setAdd_front, with the image id as a long parameter.
                        add.analytics.value.logProgressPicsEvent(
                            { putLong("image_id", state.imageId) },
                            "setAdd_${state.selectedPicture.name.lowercase()}"
                        )
                        add.binding.firstItemBinding.root.setVisible(false)
                        // Only the slot for the uploaded side changes: its label turns to the
                        // change-picture title in the theme's secondary color, its image loads
                        // from the URI and its menu button appears; any other value changes no
                        // slot.
                        when (state.selectedPicture) {
                            ProgressPictureSide.FRONT -> {
                                front.apply {
                                    (textViewAddImage as TextView).setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                                    (textViewAddImage as TextView).text = add.getChangePictureTitle(R.string.front_text_progress_picture)
                                    (imageViewAddImage as ImageView).loadImage(state.imageUri)
                                    menuButton.setVisible(true)
                                }
                            }

                            ProgressPictureSide.SIDE -> {
                                side.apply {
                                    (textViewAddImage as TextView).setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                                    (textViewAddImage as TextView).text = add.getChangePictureTitle(R.string.side_text_progress_picture)
                                    (imageViewAddImage as ImageView).loadImage(state.imageUri)
                                    menuButton.setVisible(true)
                                }
                            }

                            ProgressPictureSide.BACK -> {
                                back.apply {
                                    (textViewAddImage as TextView).setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                                    (textViewAddImage as TextView).text = add.getChangePictureTitle(R.string.back_text_progress_picture)
                                    (imageViewAddImage as ImageView).loadImage(state.imageUri)
                                    menuButton.setVisible(true)
                                }
                            }

                            else -> Unit
                        }
                        // Any successful upload enables saving, and isSaving follows the button
                        // state.
                        saveButton.isEnabled = true
                        add.isSaving = true
                    }

                    is Failure2 -> {
                        // A fatal error closes the screen when the dialog is confirmed.
                        add.binding.firstItemBinding.root.setVisible(false)
                        // The error is reported before the dialog is shown; with no attached
                        // context the dialog is skipped, so a fatal error then does not leave the
                        // screen.
                        add.errorReporter().report(state.throwable)
                        add.context?.showErrorDialog(R.string.error_upload_title, R.string.error_upload_message) {
                            if (state.fatal) add.findNavController().popBackStack()
                        }
                    }

                    is AddPictureSaved -> {
                        add.analytics.value.logProgressPicsEvent(
                            null,
                            "saveSet"
                        )
                        add.findNavController().apply {
                            // The previous entry gets add_progress_pictures set to true before the
                            // pop, so the screen below can tell that a set was saved; with no
                            // previous entry only the pop happens.
                            previousBackStackEntry?.savedStateHandle?.set("add_progress_pictures", true)
                            popBackStack()
                        }
                    }

                    is AddPictureDeleting -> {
                        add.setPictureLabel(add.getString(R.string.deleting_text_add_image_progress_picture))
                    }

                    is ImageDeleted -> {
                        add.analytics.value.logProgressPicsEvent(
                            { putLong("image_id", state.imageId) },
                            "removeSetItem"
                        )
                        add.binding.firstItemBinding.root.setVisible(false)
                        // One placeholder drawable is loaded for whichever side was removed.
                        val drawable = ContextCompat.getDrawable(add.requireContext(), R.drawable.ic_add_progress_picture_no_image)
                        // Reverts the matching slot to the add-picture title, the placeholder
                        // image and a hidden menu button; the label color set on upload is left
                        // unchanged.
                        when (state.imageDeleted) {
                            ProgressPictureSide.FRONT -> {
                                front.apply {
                                    (textViewAddImage as TextView).text = add.getAddPictureTitle(R.string.front_text_progress_picture)
                                    (imageViewAddImage as ImageView).setImageDrawable(drawable)
                                    menuButton.setVisible(false)
                                }
                            }

                            ProgressPictureSide.SIDE -> {
                                side.apply {
                                    (textViewAddImage as TextView).text = add.getAddPictureTitle(R.string.side_text_progress_picture)
                                    (imageViewAddImage as ImageView).setImageDrawable(drawable)
                                    menuButton.setVisible(false)
                                }
                            }

                            ProgressPictureSide.BACK -> {
                                back.apply {
                                    (textViewAddImage as TextView).text = add.getAddPictureTitle(R.string.back_text_progress_picture)
                                    (imageViewAddImage as ImageView).setImageDrawable(drawable)
                                    menuButton.setVisible(false)
                                }
                            }

                            else -> Unit
                        }
                        // Saving stays possible while any image remains: removing one of two
                        // images leaves a count of 1 and the button enabled, while removing the
                        // last one disables it and clears isSaving.
                        saveButton.isEnabled = state.countImagesAvailable != 0
                        add.isSaving = state.countImagesAvailable != 0
                    }

                    is AddPictureOpenMenu -> {
                        add.analytics.value.logProgressPicsEvent(
                            { putLong("image_id", state.imageId) },
                            "openMenu"
                        )
                    }

                    is AddPictureExitCleanUp -> {
                        add.setPictureLabel(add.getString(R.string.add_progress_picture_exit_clean_up))
                    }

                    is CleanUpDone -> {
                        // Every failure from the cleanup is reported, and the screen is left
                        // whether the list is empty or not.
                        state.failures.forEach { failure ->
                            add.errorReporter().report(failure)
                        }
                        add.findNavController().popBackStack()
                    }

                    else -> Unit
                }
            }

            // Only the first chosen URI is uploaded, and an empty fileUris throws
            // NoSuchElementException at first(). A selection is taken once: the activity's
            // chooser goes back to empty.
            1 -> {
                val state = value as AttachmentResult
                val picture = to as AddProgressPictureFragment
                // Only a ChooserSelection acts here; any other result, including the empty state
                // this branch writes, changes nothing.
                if (state is ChooserSelection) {
                    val viewModel = picture.pictureViewModel
                    val uri = state.fileUris.first()
                    picture.pictureListViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
                    // The loading state is set synchronously before the coroutine starts, so the
                    // label shows while uploadImage runs on the IO dispatcher.
                    viewModel.state.value = AddPictureLoading
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.uploadImage(uri)
                    }
                }
            }

            2 -> {
                val state = value as ProgressPicsEvent
                val tos = to as ProgressPicsFragment
                // The screen's binding: the loading label, the empty state (its add button), the
                // pictures (their add button, date and image lists, tabs, set menu, date toggle).
                val loading = tos.binding.actionBar
                val empty = tos.binding.headerSection
                // The empty-state button is read as the content of a custom view binding and cast
                // to the primary button; any other content type throws.
                val emptyButton = (empty.arrowImage as CustomViewBinding).content as TCPrimaryButton
                when (state) {
                    is ProgressPicsLoading -> tos.showMessage(R.string.loading_text_progress_picture)
                    is ProgressPicsEvent.Success -> {
                        // An empty session list shows only the empty state, hiding the loading
                        // label and the pictures section; its button uses click type 2, which adds
                        // a first set.
                        if (state.photoSessions.isEmpty()) {
                            loading.root.setVisible(false)
                            tos.binding.footerSection.root.setVisible(false)
                            empty.root.setVisible(true)

                            emptyButton.apply {
                                setOnClickListener(ProgressPicsClickListener(tos, 2))
                                text = tos.getString(R.string.text_button_empty_progress_picture)
                                isEnabled = true
                            }
                        } else {
                            loading.root.setVisible(false)
                            empty.root.setVisible(false)
                            // With sessions, the pictures section is shown, and its button, using
                            // click type 0, adds a new set.
                            tos.binding.footerSection.apply {
                                root.setVisible(true)
                                (toolbarBinding.content as TCPrimaryButton).apply {
                                    text = tos.getString(R.string.text_button_add_progress_picture)
                                }
                                (toolbarBinding.content as TCPrimaryButton).apply {
                                    setOnClickListener(ProgressPicsClickListener(tos, 0))
                                    isEnabled = true
                                }

                                // Both adapters are rebuilt on each success. The set list gets a
                                // copy of the sessions; the image list gets the sessions filtered
                                // by the fragment's current mode and a handler of kind 3, so
                                // clicking an image opens it full screen.
                                tos.dateReviewAdapter = ProgressSetAdapter(ProgressSetItemClickHandler(tos), ArrayList(state.photoSessions))
                                tos.imageReviewAdapter = ProgressImageAdapter(tos.filterPicturesByMode(state.photoSessions), tos.dateMode, ProgressPicsStateHandler(tos, 3))

                                // The set list scrolls vertically and the image list scrolls
                                // horizontally.
                                tabRecycler.layoutManager = LinearLayoutManager(tos.requireContext(), LinearLayoutManager.VERTICAL, false)
                                exerciseRecycler.layoutManager = LinearLayoutManager(tos.requireContext(), LinearLayoutManager.HORIZONTAL, false)

                                tabRecycler.adapter = tos.dateReviewAdapter
                                exerciseRecycler.adapter = tos.imageReviewAdapter
                                // The tabs are set up only once, from the first session's date or
                                // an empty title when that date is null, so later successes do not
                                // add the listener a second time. The list is non-empty here, so
                                // first() cannot throw.
                                if (tabLayout.tabCount == 0) {
                                    tabLayout.addTab(state.photoSessions.first().date.orEmpty())
                                    tabLayout.addOnTabSelectedListener(tos.tabListener)
                                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                                }

                                // Runs on every success, unlike the one-time tab setup above.
                                tos.updateTabs()

                                // The date toggle receives this footer binding, which is the
                                // receiver of apply.
                                backButton.setOnClickListener { tos.toggleDateList(this) }
                                // The set menu button uses click type 1, which deletes the
                                // selected set.
                                addButton.setOnClickListener(ProgressPicsClickListener(tos, 1))
                            }
                        }
                    }

                    is ProgressPicsEvent.Failure -> {
                        // A fatal error leaves the screen when the dialog is confirmed.
                        loading.root.setVisible(false)
                        // The error is reported first; without an attached context, no dialog is
                        // shown and nothing is popped.
                        tos.errorReporter().report(state.throwable)
                        tos.context?.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message) {
                            if (state.fatal) tos.findNavController().popBackStack()
                        }
                    }

                    is ProgressPicsDeleting -> tos.showMessage(R.string.deleting_text_progress_picture)

                    is ProgressPicsAddRequested -> tos.pictureViewModel.loadSessions()

                    else -> Unit
                }
            }

            else -> {
                // Any from other than 0 to 2, including the 3 given to the image adapter above,
                // treats the value as an image model and passes it under the imageUiModel key that
                // ImageFullScreenFragmentArgs.fromBundle requires.
                val model = value as ImageFullScreenUiModel
                val tos = to as ProgressPicsFragment
                val bundle = bundleOf("imageUiModel" to model)
                tos.findNavController().navigateSafe(
                    R.id.action_progressPicsFragment_to_fullScreenImageFragment,
                    bundle
                )
            }
        }
    }

}
