package app.progress2

import unnamed.MultiTypeAdapter2
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import co.mellalin.client.R
import app.chooser.ChooserSelection
import co.mellalin.client.ui.chooser.SharedChooserViewState
import co.mellalin.client.ui.progress.AddProgressPictureFragment
import co.mellalin.client.ui.progress.ProgressPicsFragment
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import app.progress.photos.AddPictureDeleting
import app.progress.photos.AddPictureExitCleanUp
import app.progress.photos.AddPictureLoading
import app.progress.photos.AddPictureLoadingSession
import app.progress.photos.AddPictureOpenMenu
import app.progress.photos.AddPictureSaved
import co.mellalin.progress.presentation.viewmodel.AddProgressPictureViewState
import app.progress.photos.CleanUpDone
import app.progress.photos.DateSelected
import app.progress.photos.Failure
import app.progress.photos.Failure2
import app.progress.photos.ImageDeleted
import app.progress.photos.ImageUploaded
import app.progress.photos.ProgressPicsAddRequested
import app.progress.photos.ProgressPicsDeleting
import app.progress.photos.ProgressPicsLoading
import co.mellalin.progress.presentation.viewmodel.ProgressPicsViewState
import app.progress.photos.Success
import extensions.loadImage
import extensions.setTabs
import extensions.setVisible
import app.ui.adapters.ContentListAdapter
import kotlinx.coroutines.launch
import app.progress.ProgressPictureSide
import app.theme.ThemeColors

/**
 * Dispatches view states and clicks to the progress picture fragments:
 * 0 add-picture state, 1 chooser state, 2 progress pictures state, 3 highlighted image click.
 */
class ProgressPicsStateHandler(private val to: Any, val from: Int) : (Any?) -> Unit {
    /**
     * The value and the target are cast according to from, so a mismatched pair fails with
     * ClassCastException at the casts below.
     */
    override fun invoke(value: Any?) {
        when (from) {
            0 -> {
                val state = value as AddProgressPictureViewState
                val add = to as AddProgressPictureFragment
                when (state) {
                    is DateSelected -> {
                        add.binding.loading.root.setVisible(false)
                        // When isToday is set, the localized today prefix and a space go before
                        // the date; otherwise the date is shown unchanged.
                        val dateToShow = if (state.isToday) {
                            "${add.getString(R.string.nutrition_today_prefix)} ${state.date}"
                        } else {
                            state.date
                        }
                        add.binding.textDate.text = dateToShow
                    }

                    is AddPictureLoading -> {
                        add.setPictureLabel(add.getString(R.string.loading_text_add_image_progress_picture))
                    }

                    is AddPictureLoadingSession -> {
                        add.setPictureLabel(add.getString(R.string.loading_photo_session_text_add_image_progress_picture))
                    }

                    is ImageUploaded -> {
                        // The section is built from the lowercased side enum name, for example
                        // FRONT gives "setAdd_front".
                        add.analytics.value.logProgressPicsEvent(
                            action = { state.imageId },
                            section = "setAdd_${state.selectedPicture.name.lowercase()}"
                        )
                        add.binding.loading.root.setVisible(false)
                        // A side other than FRONT, SIDE or BACK updates no slot, but saving is
                        // still enabled below.
                        when (state.selectedPicture) {
                            ProgressPictureSide.FRONT -> {
                                add.binding.front.apply {
                                    text.setTextColor(Color.parseColor(ThemeColors.getTextColorFor()))
                                    text.text = add.getChangePictureTitle(R.string.front_text_progress_picture)
                                    imageViewAddImage.loadImage(state.imageUri)
                                    menuButton.setVisible(true)
                                }
                            }

                            ProgressPictureSide.SIDE -> {
                                add.binding.side.apply {
                                    text.setTextColor(Color.parseColor(ThemeColors.getTextColorFor()))
                                    text.text = add.getChangePictureTitle(R.string.side_text_progress_picture)
                                    imageViewAddImage.loadImage(state.imageUri)
                                    menuButton.setVisible(true)
                                }
                            }

                            ProgressPictureSide.BACK -> {
                                add.binding.back.apply {
                                    text.setTextColor(Color.parseColor(ThemeColors.getTextColorFor()))
                                    text.text = add.getChangePictureTitle(R.string.back_text_progress_picture)
                                    imageViewAddImage.loadImage(state.imageUri)
                                    menuButton.setVisible(true)
                                }
                            }

                            else -> Unit
                        }
                        // After any upload, saving is switched on whatever side was filled.
                        add.binding.bottomButton.primaryButton.isEnabled = true
                        add.isSaving = true
                    }

                    is Failure2 -> {
                        // The last argument is the default-argument mask of the error dialog helper
                        kotlin.jvm.internal.k_2.v1(
                            add,
                            state.throwable,
                            state.fatal,
                            R.string.error_upload_title,
                            R.string.error_upload_message,
                            null,
                            48
                        )
                    }

                    is AddPictureSaved -> {
                        add.analytics.value.logProgressPicsEvent(
                            action = { state },
                            section = "saveSet"
                        )
                        // The flag is written to the previous entry before popping, so the result
                        // reaches the screen being returned to.
                        add.findNavController().apply {
                            previousBackStackEntry?.savedStateHandle?.set("add_progress_pictures", true)
                            popBackStack()
                        }
                    }

                    is AddPictureDeleting -> {
                        add.setPictureLabel(add.getString(R.string.deleting_text_add_image_progress_picture))
                    }

                    is ImageDeleted -> {
                        add.analytics.value.logProgressPicsEvent(
                            action = { state.imageId },
                            section = "removeSetItem"
                        )
                        add.binding.loading.root.setVisible(false)
                        // One drawable is fetched once and reused for whichever slot was cleared.
                        val drawable = ContextCompat.getDrawable(add.requireContext(), R.drawable.ic_add_progress_picture_no_image)
                        when (state.imageDeleted) {
                            ProgressPictureSide.FRONT -> {
                                add.binding.front.apply {
                                    text.text = add.getAddPictureTitle(R.string.front_text_progress_picture)
                                    imageViewAddImage.setImageDrawable(drawable)
                                    menuButton.setVisible(false)
                                }
                            }

                            ProgressPictureSide.SIDE -> {
                                add.binding.side.apply {
                                    text.text = add.getAddPictureTitle(R.string.side_text_progress_picture)
                                    imageViewAddImage.setImageDrawable(drawable)
                                    menuButton.setVisible(false)
                                }
                            }

                            ProgressPictureSide.BACK -> {
                                add.binding.back.apply {
                                    text.text = add.getAddPictureTitle(R.string.back_text_progress_picture)
                                    imageViewAddImage.setImageDrawable(drawable)
                                    menuButton.setVisible(false)
                                }
                            }

                            else -> Unit
                        }
                        // A count of zero turns off both the save button and the saving flag, and
                        // any other count keeps them on.
                        add.binding.bottomButton.primaryButton.isEnabled = state.countImagesAvailable != 0
                        add.isSaving = state.countImagesAvailable != 0
                    }

                    is AddPictureOpenMenu -> {
                        add.analytics.value.logProgressPicsEvent(
                            action = { state.imageId },
                            section = "openMenu"
                        )
                    }

                    is AddPictureExitCleanUp -> {
                        add.setPictureLabel(add.getString(R.string.add_progress_picture_exit_clean_up))
                    }

                    is CleanUpDone -> {
                        // Each cleanup failure is logged on its own, and the screen is popped
                        // regardless of how many failed.
                        state.failures.forEach { failure ->
                            kotlin.jvm.internal.k_2.G0(add).logException(failure)
                        }
                        add.findNavController().popBackStack()
                    }

                    else -> Unit
                }
            }

            // Only the first chosen URI is uploaded, and an empty fileUris throws
            // NoSuchElementException at first().
            1 -> {
                val state = value as SharedChooserViewState
                val picture = to as AddProgressPictureFragment
                if (state is ChooserSelection) {
                    val viewModel = picture.pictureViewModel
                    val uri = state.fileUris.first()
                    // The loading state is set before the coroutine starts, so the label shows at
                    // once. The upload runs on the io dispatcher in viewModelScope and is
                    // cancelled with the view model.
                    viewModel.viewState.value = AddPictureLoading
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.uploadImage(uri)
                    }
                }
            }

            2 -> {
                val state = value as ProgressPicsViewState
                val tos = to as ProgressPicsFragment
                when (state) {
                    is ProgressPicsLoading -> tos.showMessage(R.string.loading_text_progress_picture)
                    is Success -> {
                        // With no sessions, the empty variant is shown in place of the content,
                        // and its button is the only way forward.
                        if (state.photoSessions.isEmpty()) {
                            tos.binding.loading.root.setVisible(false)
                            tos.binding.content.container.setVisible(false)
                            tos.binding.variant.container.setVisible(true)

                            tos.binding.variant.button.primaryButton.apply {
                                // Type 2 goes to the listener's fallback branch, which logs
                                // "addFirstSet".
                                setOnClickListener(ProgressPicsClickListener(tos, 2))
                                text = tos.getString(R.string.text_button_empty_progress_picture)
                                isEnabled = true
                            }
                        } else {
                            tos.binding.loading.root.setVisible(false)
                            tos.binding.variant.container.setVisible(false)
                            tos.binding.content.apply {
                                container.setVisible(true)
                                variant.primaryButton.apply {
                                    text = tos.getString(R.string.text_button_add_progress_picture)
                                }
                                variant.primaryButton.apply {
                                    // Type 0 logs "addNewSet" before it opens the add screen.
                                    setOnClickListener(ProgressPicsClickListener(tos, 0))
                                    isEnabled = true
                                }

                                // Both adapters are rebuilt on every Success, and the date adapter
                                // gets a new ArrayList copied from the sessions.
                                tos.dateReviewAdapter = MultiTypeAdapter2(DateClickHandler(tos), ArrayList(state.photoSessions))
                                // Image clicks come back through a handler with from 3, which
                                // opens the full-screen branch.
                                tos.imageReviewAdapter = ContentListAdapter(tos.filterPicturesByMode(state.photoSessions), tos.dateMode, ProgressPicsStateHandler(tos, 3))

                                tabRecycler.layoutManager = LinearLayoutManager(tos.requireContext(), LinearLayoutManager.VERTICAL, false)
                                exerciseRecycler.layoutManager = LinearLayoutManager(tos.requireContext(), LinearLayoutManager.HORIZONTAL, false)

                                tabRecycler.adapter = tos.dateReviewAdapter
                                exerciseRecycler.adapter = tos.imageReviewAdapter
                                // Tabs, the tab listener and the indicator colour are set up only
                                // while the layout has no tabs, so repeated Success states do not
                                // register the listener twice. The tabs are seeded from the first
                                // session's date.
                                if (tabLayout.tabCount == 0) {
                                    tabLayout.setTabs(state.photoSessions.first().date)
                                    tabLayout.addOnTabSelectedListener(tos.tabListener)
                                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor(ThemeColors.getTextColorFor()))
                                }

                                // This runs on every Success, including the first one that created
                                // the tabs.
                                tos.updateTabs()

                                headerSection.setOnClickListener { tos.toggleDateList(this) }
                                // Type 1 opens the delete menu for the session selected when the
                                // button is clicked.
                                addButton.setOnClickListener(ProgressPicsClickListener(tos, 1))
                            }
                        }
                    }

                    is Failure -> {
                        // Title and message fall back to the helper's defaults
                        kotlin.jvm.internal.k_2.v1(tos, state.throwable, state.fatal, 0, 0, null, 60)
                    }

                    is ProgressPicsDeleting -> tos.showMessage(R.string.deleting_text_progress_picture)

                    is ProgressPicsAddRequested -> tos.pictureViewModel.value.loadSessions()

                    else -> Unit
                }
            }

            else -> {
                // Any from other than 0, 1 or 2 is treated as an image click. The model is stored
                // under "imageUiModel", the key that ImageFullScreenFragmentArgs.fromBundle
                // requires.
                val model = value as ImageFullScreenUiModel
                val tos = to as ProgressPicsFragment
                val bundle = com.bumptech.glide.c_2.y("imageUiModel" to model)
                kotlin.jvm.internal.k_2.a1(
                    tos.findNavController(),
                    R.id.action_progressPicsFragment_to_fullScreenImageFragment,
                    bundle,
                    4
                )
            }
        }
    }

}
