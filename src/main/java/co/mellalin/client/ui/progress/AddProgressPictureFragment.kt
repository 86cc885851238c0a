package co.mellalin.client.ui.progress

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.d0_2
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import analytics.FirebaseEventLogger
import app.binding.ListSummaryBinding
import app.chooser.ChooserViewModel
import app.coach.BaseToolbarFragment
import app.coach.ui.SwitchDispatcher
import app.dialogs.DialogAction
import app.layoututil.observe
import app.layoututil.setOnClickHandler
import app.layoututil.setVisible
import app.progress.ProgressPictureSide
import app.progress.photos.DateSelectionViewModel
import app.progress2.AddProgressPictureClickListener
import app.progress2.FragmentAddProgressPictureBindingInflater
import app.progress2.ProgressPicsStateHandler
import app.theme.ThemeColors
import app.ui.habittracker.FunctionObserver
import co.mellalin.client.ui.widgets.TCPrimaryButton
import kotlin.jvm.internal.k_2
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for adding front, side and back pictures for one date. The save button starts disabled.
 */
class AddProgressPictureFragment : BaseToolbarFragment(FragmentAddProgressPictureBindingInflater) {

    val pictureViewModel: DateSelectionViewModel by viewModel()
    private val pictureListViewModel: ChooserViewModel by activityViewModel()

    private val analytics: FirebaseEventLogger by inject()

    var isSaving = false

    /**
     * Registered in onViewCreated against viewLifecycleOwner, so it is dropped with each view and
     * added again with the next one.
     */
    val backCallback = d0_2(this, 7)

    lateinit var selectedDate: LocalDate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.N0(this)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // LocalDate() is the current date in the default time zone. It is set before any handler
        // below can read it.
        selectedDate = LocalDate()

        with(binding as ListSummaryBinding) {
            // Each view gets its own code in the shared listener: 0–5 are select and menu for
            // front, side and back, and 6 is save. They must stay distinct.
            containerDatePicker.setOnClickHandler(SwitchDispatcher(this@AddProgressPictureFragment, 16))

            // Front image container
            footerBinding.run {
                textViewAddImage.text =
                    getAddPictureTitle(co.mellalin.client.R.string.front_text_progress_picture)
                textViewAddImage.setTextColor(Color.parseColor(ThemeColors.secondaryColor))
                containerSelectImage.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 0)
                )
                menuButton.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 1)
                )
                // The binding names do not follow front, side, back order. The title string
                // decides which side each slot holds.
                menuButton.setVisible(false)
            }

            // Side image container
            thirdBinding.run {
                textViewAddImage.text =
                    getAddPictureTitle(co.mellalin.client.R.string.side_text_progress_picture)
                textViewAddImage.setTextColor(Color.parseColor(ThemeColors.secondaryColor))
                containerSelectImage.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 2)
                )
                menuButton.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 3)
                )
                menuButton.setVisible(false)
            }

            // Back image container
            headerBinding.run {
                textViewAddImage.text =
                    getAddPictureTitle(co.mellalin.client.R.string.back_text_progress_picture)
                textViewAddImage.setTextColor(Color.parseColor(ThemeColors.secondaryColor))
                containerSelectImage.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 4)
                )
                menuButton.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 5)
                )
                menuButton.setVisible(false)
            }

            // Save button
            secondItemBinding.run {
                (content as TCPrimaryButton).apply {
                    text = getString(co.mellalin.client.R.string.save_button_text_add_image_progress_picture)
                    isEnabled = false
                    // isSaving belongs to the fragment and outlives the view, so it is reset here
                    // for each new view.
                    isSaving = false
                    setOnClickListener(
                        AddProgressPictureClickListener(this@AddProgressPictureFragment, 6)
                    )
                }
            }

        }

        observe(pictureViewModel.states, FunctionObserver(ProgressPicsStateHandler(this, 0), 12))
        // The activity-scoped chooser delivers results from other screens in the same activity,
        // such as the options sheet opened below.
        observe(pictureListViewModel.results, FunctionObserver(ProgressPicsStateHandler(this, 1), 12))

        // today and selectedDate both start as the same date. selectDate runs last, once both
        // fields are set.
        pictureViewModel.today = selectedDate
        pictureViewModel.selectedDate = selectedDate

        pictureViewModel.selectDate(selectedDate)
    }

    /**
     * Shows the first item at 0.8 alpha. A null text leaves the label empty.
     */
    fun setPictureLabel(text: String?) {

        (binding as ListSummaryBinding)
            .firstItemBinding
            .apply {
                root.alpha = 0.8f
                root.setVisible(true)
                (content as TextView).text = text
            }

    }

    /**
     * position is a string resource id, not an index. The result is the add-image text, a space,
     * then that resource's text.
     */
    fun getAddPictureTitle(position: Int): String {
        return getString(co.mellalin.client.R.string.text_add_image_progress_picture) +
            " " +
            getString(position)
    }

    fun getChangePictureTitle(position: Int): String {
        return getString(co.mellalin.client.R.string.text_change_image_progress_picture) +
            " " +
            getString(position)
    }

    fun showRemoveMenu(anchor: View, state: ProgressPictureSide) {

        // The side is stored in the view model before the removal menu opens. The dialog action
        // also carries it.
        pictureViewModel.selectIxriVelSide(state)

        k_2.S1(
            this,
            anchor,
            co.mellalin.client.R.string.add_progress_picture_menu_remove_text,
            co.mellalin.client.R.string.add_progress_picture_alert_dialog_description,
            DialogAction(28, this, state)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, while the fragment-scoped view model survives. State is
        // reset for each view.
        pictureViewModel.cleanUp()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("add_progress_pictures", k_2.D0(this), null)
    }

    fun openImageOptions(picture: ProgressPictureSide) {

        // Set before navigating, because the picked file arrives later through the activity-scoped
        // results.
        pictureViewModel.photoState = picture

        // Limits the picker to one image file.
        val bundle = bundleOf(
            "mimeTypes" to arrayOf("image/*"),
            "singleFile" to true
        )
        k_2.a1(
            findNavController(),
            co.mellalin.client.R.id.action_addProgressPictureFragment_to_optionsBottomSheetFragment,
            bundle,
            4
        )
    }
}
