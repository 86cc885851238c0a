/*
 * Builds the screen for adding one progress-picture session: three image slots (front, side,
 * back), a date row that opens a date picker, a picture label and a save button. Every control
 * gets an AddProgressPictureClickListener built with its own number, 0 to 6. The fragment-scoped
 * DateSelectionViewModel and the activity-scoped ChooserViewModel are each observed through a
 * ProgressPicsStateHandler with a different number. selectedDate starts at today and is kept in
 * step with the view model each time a day is picked. Leaving, whether by back press or by the
 * view being destroyed, calls cleanUp on the view model.
 */
package co.mellalin.client.ui.progress

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import analytics.FirebaseEventLogger
import app.binding.ListSummaryBinding
import app.chooser.ChooserViewModel
import app.coach.BaseToolbarFragment
import app.extensions.setVisible
import app.progress.ProgressPictureSide
import app.progress.photos.DateSelectionViewModel
import app.progress2.AddProgressPictureClickListener
import app.progress2.FragmentAddProgressPictureBindingInflater
import app.progress2.ProgressPicsStateHandler
import app.support.navigateSafe
import app.theme.ThemeColors
import app.ui.habittracker.FunctionObserver
import app.util.hideKeyboard
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import extensions.screenClassName
import extensions.showDeleteMenu
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddProgressPictureFragment : BaseToolbarFragment<ListSummaryBinding>(FragmentAddProgressPictureBindingInflater) {

    val pictureViewModel: DateSelectionViewModel by viewModel()
    /**
     * Scoped to the activity rather than this fragment, so other fragments of the same activity
     * can post results to it that this screen observes.
     */
    val pictureListViewModel: ChooserViewModel by activityViewModel()

    /**
     * A Koin Lazy; the logger is fetched only when onResume reads value.
     */
    val analytics = inject<FirebaseEventLogger>()

    var isSaving = false

    /**
     * Registered in onViewCreated against viewLifecycleOwner, so it is dropped with each view and
     * added again with the next one. Leaving removes the pictures uploaded but not saved; the
     * screen closes when that is done (CleanUpDone).
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = pictureViewModel.cleanUp()
    }

    lateinit var selectedDate: LocalDate

    /**
     * The listeners set here read selectedDate, which is assigned further down, but no click can
     * arrive before this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboard()

        // The callback is created enabled, so every system back press goes to cleanUp instead of
        // the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Joda's no-argument LocalDate is the current day in the default time zone.
        selectedDate = LocalDate()

        // Each slot reuses a sub-binding of the shared list layout: footerBinding holds the front
        // slot, thirdBinding the side slot, headerBinding the back slot, secondItemBinding the
        // save button and firstItemBinding the picture label.
        with(binding as ListSummaryBinding) {
            contentLayout.setOnClickListener { showDatePicker() }

            // Front image container
            footerBinding.run {
                (textViewAddImage as TextView).text =
                    getAddPictureTitle(co.mellalin.client.R.string.front_text_progress_picture)
                (textViewAddImage as TextView).setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                // The container and the menu button of each slot get different numbers, so the
                // listener can tell the two clicks apart.
                containerSelectImage.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 0)
                )
                menuButton.setOnClickListener(
                    AddProgressPictureClickListener(this@AddProgressPictureFragment, 1)
                )
                menuButton.setVisible(false)
            }

            // Side image container
            thirdBinding.run {
                (textViewAddImage as TextView).text =
                    getAddPictureTitle(co.mellalin.client.R.string.side_text_progress_picture)
                (textViewAddImage as TextView).setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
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
                (textViewAddImage as TextView).text =
                    getAddPictureTitle(co.mellalin.client.R.string.back_text_progress_picture)
                (textViewAddImage as TextView).setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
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
                    // The save button starts disabled.
                    isEnabled = false
                    isSaving = false
                    setOnClickListener(
                        AddProgressPictureClickListener(this@AddProgressPictureFragment, 6)
                    )
                }
            }

        }

        // Handler number 0 follows this screen's own picture states; number 1 below follows
        // results arriving in the activity-scoped chooser view model.
        pictureViewModel.states.observe(viewLifecycleOwner, FunctionObserver(ProgressPicsStateHandler(this, 0)))
        pictureListViewModel.resultData.observe(viewLifecycleOwner, FunctionObserver(ProgressPicsStateHandler(this, 1)))

        // today and selectedDate are both set on the view model before selectDate runs.
        pictureViewModel.today = selectedDate
        pictureViewModel.selectedDate = selectedDate

        pictureViewModel.selectDate(selectedDate)
    }

    /**
     * Shows the first item row at 0.8 alpha with the given text; passing null empties the text.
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
     * position goes to getString, so it is a string resource id; for the front slot the result is
     * the "add" text, a space, then the front text.
     */
    fun getAddPictureTitle(position: Int): String {
        return getString(co.mellalin.client.R.string.text_add_image_progress_picture) +
            " " +
            getString(position)
    }

    /**
     * Same shape as getAddPictureTitle, with the "change" text in front instead.
     */
    fun getChangePictureTitle(position: Int): String {
        return getString(co.mellalin.client.R.string.text_change_image_progress_picture) +
            " " +
            getString(position)
    }

    fun showRemoveMenu(anchor: View, state: ProgressPictureSide) {

        // deleteProgressPicture in the menu action takes no side argument, so the side is stored
        // on the view model before the menu opens.
        pictureViewModel.selectIxriVelSide(state)

        showDeleteMenu(
            anchor,
            co.mellalin.client.R.string.add_progress_picture_menu_remove_text,
            co.mellalin.client.R.string.add_progress_picture_alert_dialog_description
        ) { pictureViewModel.deleteProgressPicture() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, not only after a back press, so leaving by any route
        // reaches cleanUp.
        pictureViewModel.cleanUp()
    }

    override fun onResume() {
        super.onResume()
        analytics.value.logScreenView("add_progress_pictures", screenClassName(), null)
    }

    /**
     * photoState is set before navigating, so the view model already knows which side the chosen
     * image is for.
     */
    fun openImageOptions(picture: ProgressPictureSide) {

        pictureViewModel.photoState = picture

        // Asks the options sheet for a single file of any image MIME type.
        val bundle = bundleOf(
            "mimeTypes" to arrayOf("image/*"),
            "singleFile" to true
        )
        findNavController().navigateSafe(
            co.mellalin.client.R.id.action_addProgressPictureFragment_to_optionsBottomSheetFragment,
            bundle
        )
    }

    /**
     * The date picker of the session (SwitchDispatcher's progress kind, moved here), with no day after today.
     * The picked day, taken in UTC, becomes the selected date of the fragment and the view model.
     */
    fun showDatePicker() {
        // DateValidatorPointBackward.now() disables every day after today in the calendar.
        val constraints = CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build()
        // MaterialDatePicker selections are UTC midnight millis, so the local date is turned into
        // its start of day in UTC rather than the device zone.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(selectedDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
            .setCalendarConstraints(constraints)
            .build()
        picker.addOnPositiveButtonClickListener { millis ->
            if (millis <= MaterialDatePicker.todayInUtcMilliseconds()) {
                // Reading the millis back in UTC gives the same calendar day that was tapped,
                // whatever the device time zone.
                selectedDate = LocalDate(millis, DateTimeZone.UTC)
                pictureViewModel.selectDate(selectedDate)
            }
        }
        picker.show(childFragmentManager, picker.toString())
    }
}
