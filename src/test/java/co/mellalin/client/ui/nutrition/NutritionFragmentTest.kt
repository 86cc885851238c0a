/*
 * Drives the client's daily nutrition log end to end under Robolectric, against a mock web server
 * whose dispatcher is a Backend. Each test opens the log through openNutrition and edits fields,
 * picks a day through pickDay or adds photos through addPhoto. It then checks the log the store
 * keeps for that day, read with log. The macro fields feed a calories field that is filled and
 * locked only when all three hold whole numbers. Photo files live in a TemporaryFolder, and
 * forceFailure makes a named upload step fail so that the error, retry and delete paths can be
 * reached.
 */
package co.mellalin.client.ui.nutrition

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import app.upload.UploadQueue
import attachments.AttachmentAdapter
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.workouts.result.forceFailure
import co.mellalin.nutrition.data.DailyNutritionLogDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.pickFiles
import testing.runStartedUploads
import testing.shownDialog
import testing.signIn
import testing.tap
import testing.tapMenu
import testing.tapText
import com.google.android.material.datepicker.MaterialDatePicker
import java.io.File
import java.time.LocalDate
import java.time.ZoneOffset

/** The client's daily nutrition log, opened from the account tab's Nutrition row, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NutritionFragmentTest {
    /**
     * Holds the picked photo files; JUnit empties it after each test.
     */
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    /**
     * Read once per test. The today log, the "Today, " label and the month check in pickDay are
     * all measured against it.
     */
    private val today = LocalDate.now()

    @After
    fun tearDown() = closeApp(server)

    /**
     * Locks the store because the server answers on its own threads and may be writing to it while
     * the test reads.
     */
    private fun log(on: LocalDate): DailyNutritionLogDto? = synchronized(backend.store) {
        // Matches on the client id and on the day's ISO form, as LocalDate.toString gives it;
        // returns null when no log exists.
        backend.store.nutrition.logs.find { it.clientId == 20L && it.due == on.toString() }
    }

    /** Signs Ann in and opens her nutrition log from the account tab, once today's log is shown. */
    private fun openNutrition(): NutritionFragment {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        val account = main.await<AccountFragment>()
        // The Nutrition row is only tapped once its button is shown.
        idleUntil { account.binding.accountNutritionButton.isShown }
        tapText(account.requireView(), "Nutrition")
        val screen = main.await<NutritionFragment>()
        // Returns once the log's container is shown, which the tests treat as the day's log having
        // loaded.
        idleUntil { screen.binding.container.isShown }
        return screen
    }

    @Test
    fun theDaysMacrosNotesAndComputedCaloriesAreSaved() {
        val screen = openNutrition()
        // The goal shown on screen is the one the store holds for today.
        val goal = log(today)!!.goalCalories.toString()
        assertEquals(goal, screen.binding.errorText.text.toString())
        assertTrue(screen.binding.infoText.text.startsWith("Today, "))

        screen.binding.secretInput.setText("200")
        screen.binding.lastNameInput.setText("100")
        screen.binding.primaryInput.setText("50")
        screen.binding.firstNameInput.setText("Salad for lunch")
        // With 200, 100 and 50 in secretInput, lastNameInput and primaryInput, calories read 1650,
        // which equals 4 × 200 + 4 × 100 + 9 × 50. The calories field cannot be typed in.
        assertEquals("1650", screen.binding.inputField.text.toString())
        assertFalse(screen.binding.inputField.isEnabled)
        tap(screen.binding.primaryButton.buttonView!!)
        // Saving is done when the store has today's actual calories and the container is shown
        // again.
        idleUntil { log(today)?.actualCalories != null && screen.binding.container.isShown }

        // The three macro inputs come back as carbs, protein and fat, with the computed calories
        // stored as well.
        assertEquals(listOf(200, 100, 50, 1650), log(today)!!.run { listOf(actualCarbs, actualProtein, actualFat, actualCalories) })
        assertEquals("Salad for lunch", log(today)!!.notes)
        // Saving leaves the goal as it was.
        assertEquals(goal, log(today)!!.goalCalories.toString())
    }

    @Test
    fun caloriesAreComputedOnlyFromThreeWholeMacros() {
        val screen = openNutrition()
        // A calories value is typed before any macro.
        screen.binding.inputField.setText("1900")
        screen.binding.secretInput.setText("200")
        screen.binding.lastNameInput.setText("100.5")
        screen.binding.primaryInput.setText("50")

        // With a fractional protein value, the typed calories stay and the field stays editable.
        assertEquals("1900", screen.binding.inputField.text.toString())
        assertTrue(screen.binding.inputField.isEnabled)
        screen.binding.lastNameInput.setText("100")
        // Once all three macros are whole numbers, the computed value replaces what was typed.
        assertEquals("1650", screen.binding.inputField.text.toString())
    }

    /** [root] and the views under it, in layout order. */
    private fun viewsUnder(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { viewsUnder(root.getChildAt(it)) } else emptyList()

    /** The views under [root] of type [T]. */
    private inline fun <reified T : View> viewsOf(root: View): List<T> = viewsUnder(root).filterIsInstance<T>()

    /** Picks [day] in the log's date picker, as a user does: the month back if need be, the day, OK. */
    private fun NutritionFragment.pickDay(day: LocalDate) {
        // footerButton opens a MaterialDatePicker as a child fragment, and the wait ends once its
        // dialog is showing.
        tap(binding.footerButton)
        idleUntil { childFragmentManager.fragments.any { it is MaterialDatePicker<*> && it.dialog?.isShowing == true } }
        val picker = childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        val root = picker.requireDialog().window!!.decorView
        // At most one step back is taken, so day must fall in today's month or the month before
        // it.
        if (day.month != today.month) tap(root.findViewById(com.google.android.material.R.id.month_navigation_previous))
        // The picker's day cells hold midnight UTC as epoch millis, so the day is turned into the
        // same form to find its cell.
        val millis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // Month grids fill after the navigation, so the search waits for a grid that holds that
        // cell.
        idleUntil { viewsOf<GridView>(root).any { grid -> (0 until grid.count).any { grid.adapter.getItem(it) == millis } } }
        val grid = viewsOf<GridView>(root).first { grid -> (0 until grid.count).any { grid.adapter.getItem(it) == millis } }
        val position = (0 until grid.count).first { grid.adapter.getItem(it) == millis }
        // GridView children are indexed from the first visible position, so the adapter position
        // is shifted to find the child to click.
        grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, grid.adapter.getItemId(position))
        // The confirm button applies the choice and closes the picker.
        tap(root.findViewById(com.google.android.material.R.id.confirm_button))
    }

    @Test
    fun anEarlierDaysLogIsShownAndSavedUnderItsDay() {
        val screen = openNutrition()
        val yesterday = today.minusDays(1)
        screen.pickDay(yesterday)
        // The prior day's log is recognised by the 240 in secretInput.
        idleUntil { screen.binding.secretInput.text.toString() == "240" && screen.binding.container.isShown }

        assertFalse(screen.binding.infoText.text.startsWith("Today, "))
        // Calories for that day are shown from its stored log.
        assertEquals("2105", screen.binding.inputField.text.toString())
        screen.binding.firstNameInput.setText("Pasta night, then a walk")
        tap(screen.binding.primaryButton.buttonView!!)
        // Waits until the store's notes are no longer the earlier "Pasta night".
        idleUntil { log(yesterday)?.notes != "Pasta night" }

        assertEquals("Pasta night, then a walk", log(yesterday)!!.notes)
        // Today's log notes are untouched, so the save went under the picked day only.
        assertEquals(null, log(today)?.notes)
    }

    /**
     * Writes a 3000-byte file with bytes 0, 1, 2 and so on, wrapping past 127 to −128. Each name
     * is written only once, so later calls return the same content for comparing with the upload.
     */
    private fun photo(name: String) = File(folder.root, name).apply { if (!exists()) writeBytes(ByteArray(3000) { it.toByte() }) }

    /** Opens the chooser from the log's add button and picks [name], which the upload service then sends. */
    private fun NutritionFragment.addPhoto(name: String) {
        tap(binding.actionButton)
        (requireActivity() as MainActivity).pickFiles(photo(name))
        // The chooser result only queues the upload; runStartedUploads sends it.
        runStartedUploads()
    }

    @Test
    fun aFoodPhotoIsRemovedAndAPickedOneUploadedAndSaved() {
        val screen = openNutrition()
        val yesterday = today.minusDays(1)
        screen.pickDay(yesterday)
        idleUntil { findText(screen.binding.list, "dinner.jpg").isNotEmpty() }

        // The existing photo's delete button is tapped, and the dialog's positive button confirms.
        tap(screen.binding.list.findViewById(R.id.deleteButton))
        tap(shownDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        // The removal is done when both the store and the list have no attachments.
        idleUntil { log(yesterday)!!.attachments.isEmpty() && screen.binding.list.adapter?.itemCount == 0 }
        // Removing a photo leaves the log's notes as they were.
        assertEquals("Pasta night", log(yesterday)!!.notes)

        screen.addPhoto("lunch.jpg")
        idleUntil { log(yesterday)!!.attachments.isNotEmpty() }
        // Exactly one file reached the upload store, and its bytes match the picked file.
        val stored = backend.store.uploads.files.entries.single()
        assertArrayEquals(photo("lunch.jpg").readBytes(), stored.value.bytes)
        // The stored key without its folder prefix is what the attachment URL ends with.
        val key = stored.key.removePrefix("com-example-uploadcare-data/")
        assertEquals(listOf("lunch.jpg" to "https://uploads.example/$key"), log(yesterday)!!.attachments.map { it.name to it.attachmentUrl })
        // The list must show the photo and hold no pending uploads, leaving one saved attachment.
        idleUntil { findText(screen.binding.list, "lunch.jpg").isNotEmpty() && adapter(screen).uploads.isEmpty() }
        assertEquals(1, adapter(screen).attachments.size)
    }

    @Test
    fun aFailedFoodPhotoIsSentAgainOnRetryOrDeleted() {
        val screen = openNutrition()
        val main = screen.requireActivity() as MainActivity
        // Read afresh on each call, since the list's rows change as uploads progress.
        val error = { screen.binding.list.findViewById<View>(R.id.attachmentError) }
        // The upload step named here fails, so the row shows its error view.
        forceFailure(main, "UploadToAmazon")
        screen.addPhoto("lunch.jpg")
        idleUntil { error()?.isShown == true }
        // Clears the forced failure so the retry can go through.
        forceFailure(main, "None")
        tap(error())
        // Tapping the error offers a retry. The positive button starts it, and runStartedUploads
        // runs it.
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        runStartedUploads()
        idleUntil { log(today)!!.attachments.isNotEmpty() && adapter(screen).uploads.isEmpty() }
        assertEquals(listOf("lunch.jpg"), log(today)!!.attachments.map { it.name })

        // This time the upload succeeds, but attaching it to the log fails.
        forceFailure(main, "AttachToServer")
        screen.addPhoto("snack.jpg")
        idleUntil { error()?.isShown == true }
        // The failed photo is the list's second row, after the photo already saved.
        tap(screen.binding.list.getChildAt(1).findViewById(R.id.deleteButton))
        // For a failed upload the dialog hides its positive button, so the negative button is the
        // one that removes the upload.
        assertEquals(View.GONE, shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).visibility)
        tap(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        idleUntil { adapter(screen).uploads.isEmpty() }
        // The app-wide UploadQueue taken from Koin is empty too, so the failed upload is not kept
        // for later.
        assertEquals(emptyList<Any>(), GlobalContext.get().get<UploadQueue>().uploads)
        // The log still holds only the first photo.
        assertEquals(listOf("lunch.jpg"), log(today)!!.attachments.map { it.name })
    }

    /**
     * The list's adapter holds both saved attachments and pending uploads.
     */
    private fun adapter(screen: NutritionFragment) = screen.binding.list.adapter as AttachmentAdapter

    @Test
    fun thePlansInfoDocumentsAndWeeklyTargetsOpenFromTheMenu() {
        val screen = openNutrition()
        val main = screen.requireActivity() as MainActivity

        main.tapMenu("Plan info")
        val info = main.await<NutritionInfoFragment>()
        // The info screen is read only after its threshold title is filled.
        idleUntil { info.binding.thresholdTitle.text.isNotEmpty() }
        assertEquals("Mostly whole foods; protein at every meal.", info.binding.description.text.toString())
        assertEquals("Threshold: 10%", info.binding.thresholdTitle.text.toString())
        assertTrue(info.binding.thresholdDescription.text.contains("from 180 to 220 calories"))
        main.onBackPressedDispatcher.onBackPressed()

        // Each back press must return to a shown log before the next menu item is tapped.
        idleUntil { main.await<NutritionFragment>().binding.container.isShown }
        main.tapMenu("Plan documents")
        val documents = main.await<NutritionDocumentsFragment>()
        idleUntil { findText(documents.requireView(), "Meal plan.pdf").isNotEmpty() }
        main.onBackPressedDispatcher.onBackPressed()

        idleUntil { main.await<NutritionFragment>().binding.container.isShown }
        main.tapMenu("Weekly targets")
        val week = main.await<NutritionOverviewFragment>()
        assertTrue(week.binding.weekOfLabel.text.startsWith("Week of "))
        // Monday's row gives its day label and then five targets, in layout order.
        assertEquals(listOf("Mon", "2000", "250", "150", "70", "30"),
            viewsOf<android.widget.TextView>(week.binding.monday).map { it.text.toString() })
    }

    @Test
    fun theWebAppIsOpenedAfterTheLeaveAppDialog() {
        val screen = openNutrition()
        tap(screen.binding.secondaryButton.buttonView!!)
        // This is the leave-app dialog; its positive button goes on to the browser.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        idleUntil { true }

        // The first started is MainActivity's request for the notification permission.
        val opened = generateSequence { shadowOf(screen.requireActivity()).nextStartedActivity }
            .first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        // The app opens the web client's nutrition page with a view intent.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.endsWith("/client/nutrition"))
    }
}
