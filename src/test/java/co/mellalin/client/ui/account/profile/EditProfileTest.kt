/*
 * Drives the client's edit profile screen, reached by tapping the profile header on the account
 * tab. It covers the name and a phone number with a country picked from a bottom sheet, a photo
 * picked and uploaded, switching between metric and imperial with height and weight converted, and
 * the web link behind the email. openEditProfile signs in and waits for the profile view. Each
 * save is checked by polling the Backend store's accounts[1] user until it changes. PhoneMaskTest,
 * in the same file, checks the phone masks and the mask watcher without the app's screens.
 */
package co.mellalin.client.ui.account.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import testing.closeApp
import testing.pickFiles
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import countries.PhoneNumberFormatter
import inputmask.MaskedTextWatcher
import maskstrategy.AffinityStrategy
import org.robolectric.RuntimeEnvironment
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import app.imageupload.UpdateProfileImage
import login.profile.ClientProfileSuccess
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.account.countries.CountrySelectorBottomSheet
import co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.await
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap

/** The edit profile screen, from the account tab's profile header, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    /**
     * TemporaryFolder gives each test a fresh directory for the picked photo file.
     */
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /**
     * Every test starts here. It waits for profileView to show before handing back the activity
     * and the screen.
     */
    private fun openEditProfile(): Pair<MainActivity, EditProfileFragment> {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tap(main.await<AccountFragment>().binding.accountProfile)
        val screen = main.await<EditProfileFragment>()
        idleUntil { screen.binding.profileView.isShown }
        return main to screen
    }

    /**
     * The country sheet is looked up among the child fragments of the visible NavHostFragment, not
     * among the activity's own fragments. single fails if there is no T there or more than one.
     */
    private inline fun <reified T> MainActivity.sheet(): T = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .first { it.isVisible }.childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun theEditedNameAndAPhoneOfAPickedCountryAreSavedOnTheUser() {
        val (main, screen) = openEditProfile()
        val b = screen.binding
        assertEquals("Ann", b.firstNameInput.editText!!.text.toString())
        assertEquals("ann@example.com", b.emailInput.editText!!.text.toString())

        b.firstNameInput.editText!!.setText("Anna")
        tap(b.phoneInput.findViewById(com.google.android.material.R.id.text_input_start_icon))
        idleUntil { main.supportFragmentManager.fragments.isNotEmpty() }
        val countries = main.sheet<CountrySelectorBottomSheet>()
        idleUntil { countries.binding.recyclerViewCountries.isShown }
        // The full country name filters the list down to one row, which is then tapped.
        countries.binding.searchView.setQuery("United Kingdom", false)
        val list = countries.binding.recyclerViewCountries
        idleUntil { list.adapter?.itemCount == 1 }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // The pick reaches the view model, so the test waits for its countryIso to be GB before
        // typing the number.
        idleUntil { screen.viewModel().countryUi?.countryIso == "GB" }

        b.phoneInput.editText!!.setText("7400123456")
        // The GB mask lays out the ten digits as four then six: 7400123456 becomes 7400 123456.
        assertEquals("7400 123456", b.phoneInput.editText!!.text.toString())
        tap(b.saveButton.content as View)
        idleUntil { backend.store.accounts[1].user.firstName == "Anna" }
        val user = backend.store.accounts[1].user
        assertEquals("Anna", user.firstName)
        // The number is saved as the country's calling code followed by the typed digits without
        // the mask's space: +44 then 7400123456.
        assertEquals("+447400123456", user.phoneNumber)
    }

    @Test
    fun aPhotoPickedInTheChooserIsUploadedAndSavedAsTheUsersImage() {
        val (main, screen) = openEditProfile()
        tap(screen.binding.editPhotoText)
        // A 2000-byte file with a repeating byte pattern serves as the picked photo; its bytes are
        // not checked.
        val photo = File(folder.root, "me.jpg").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        main.pickFiles(photo)
        // The view model's state becomes UpdateProfileImage, and its imageUri must be the picked
        // file's URI.
        idleUntil { screen.viewModel().stateFlow.value is UpdateProfileImage }
        assertEquals(Uri.fromFile(photo), (screen.viewModel().stateFlow.value as UpdateProfileImage).imageUri)
        assertTrue(screen.binding.profileView.isShown)
        // Exactly one file is uploaded. Its store key, without the upload prefix, is what the
        // image URL carries.
        val key = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        // The uploaded file is the user's image on the server.
        assertEquals(2L, backend.store.progressPictures.images.single { it.imageUrl == "https://uploads.example/$key" }.uploadedById)
        // Back on the account tab, which loads the profile again, the header shows the photo.
        main.onBackPressedDispatcher.onBackPressed()
        val account = main.await<AccountFragment>()
        // The account tab loads the profile again, so the test waits for a ClientProfileSuccess
        // with an image URL before comparing it with the uploaded file's URL.
        idleUntil { (account.profileViewModel.state.value as? ClientProfileSuccess)?.clientImageUrl != null }
        assertEquals("https://uploads.example/$key", (account.profileViewModel.state.value as ClientProfileSuccess).clientImageUrl)
    }

    @Test
    fun switchingToImperialConvertsHeightAndWeightTheHeightIsSavedInInchesAndTheEmailOpensTheWebProfile() {
        val (main, screen) = openEditProfile()
        val b = screen.binding
        val units = b.unitsInput.editText as AutoCompleteTextView
        // With no units saved, a height typed in centimetres and Metric picked (its second row): no crash, the
        // height not in feet and inches is cleared.
        b.heightInput.editText!!.setText("170")
        units.onItemClickListener.onItemClick(null, null, 1, 0)
        assertEquals("", b.heightInput.editText!!.text.toString())
        // Calling the listener does not change the dropdown's text, so the test sets the text to
        // match the pick. Passing false keeps the filter from running and the list from opening.
        units.setText("Metric", false)
        b.heightInput.editText!!.setText("180")
        b.weightInput.editText!!.setText("70")
        // A pick in the units dropdown, as a tap on its first row (Imperial) makes it.
        units.onItemClickListener.onItemClick(null, null, 0, 0)
        // 180 cm is about 70.87 in, which rounds to 71 in and shows as 5 feet 11 inches. 70 kg is
        // about 154.3 lb, which shows as 154.
        assertEquals("5' 11''", b.heightInput.editText!!.text.toString())
        assertEquals("154", b.weightInput.editText!!.text.toString())
        units.setText("Imperial", false)

        tap(b.saveButton.content as View)
        idleUntil { backend.store.accounts[1].user.units == "imperial" }
        val user = backend.store.accounts[1].user
        // Height is saved in whole inches, 71 here, and weight in pounds.
        assertEquals(71, user.height)
        assertEquals(154.0, user.weight!!, 0.0)

        // The email is changed on the web: a tap on it offers the web app's profile page.
        idleUntil { b.profileView.isShown }
        tap(b.emailInput.editText!!)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Reads started intents in order until one has ACTION_VIEW, skipping any started before
        // it. nextStartedActivity returns null once the queue is empty, which ends the sequence,
        // and first then throws.
        assertEquals("https://api.service.example/client/profile/edit",
            generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.dataString)
    }

    @Test
    fun aHeightRoundingToAWholeFootShowsTheNextFootAndWholeFeetTypedSave() {
        val (_, screen) = openEditProfile()
        val b = screen.binding
        val units = b.unitsInput.editText as AutoCompleteTextView
        b.heightInput.editText!!.setText("182")
        units.onItemClickListener.onItemClick(null, null, 0, 0)
        // 182 cm is about 71.65 in, which rounds to 72 in, a whole 6 feet, so it shows as 6' 0''
        // rather than 5' 12''.
        assertEquals("6' 0''", b.heightInput.editText!!.text.toString())
        units.setText("Imperial", false)

        // A height of whole feet with no inches must still save, as the units reaching imperial in
        // the store shows.
        b.heightInput.editText!!.setText("6'")
        tap(b.saveButton.content as View)
        idleUntil { backend.store.accounts[1].user.units == "imperial" }
        assertEquals("imperial", backend.store.accounts[1].user.units)
    }
}

/** The phone masks: each country's mobile format after its calling code, the typed digits laid out in it. */
@RunWith(RobolectricTestRunner::class)
class PhoneMaskTest {
    /**
     * Built on libphonenumber's shared PhoneNumberUtil instance.
     */
    private val formatter = PhoneNumberFormatter(PhoneNumberUtil.getInstance())

    @Test
    fun theMaskFollowsTheCountrysMobileNumbersAndTakesOnlyDigits() {
        assertEquals("000-000-0000", formatter.getPhoneMask("US"))
        assertEquals("0000 000000", formatter.getPhoneMask("GB"))
        // A watcher for the US mask, with apply called directly on raw strings rather than on
        // typed text.
        val watcher = MaskedTextWatcher("000-000-0000", emptyList(), AffinityStrategy.WHOLE_STRING, EditText(RuntimeEnvironment.getApplication()))
        // Non-digits are dropped and digits fill the mask's slots until it is full. "(201) 555
        // 0123 99" gives 2015550123, laid out as 201-555-0123, and the extra 99 is lost. A short
        // input fills only the first slots, and letters alone give an empty string.
        assertEquals("201-555-0123", watcher.apply("(201) 555 0123 99"))
        assertEquals("201-55", watcher.apply("20155"))
        assertEquals("", watcher.apply("abc"))
    }
}
