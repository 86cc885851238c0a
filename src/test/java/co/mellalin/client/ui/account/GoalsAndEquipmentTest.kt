/*
 * Covers the Goals and Equipment rows of the client's account tab. Each test replaces the first
 * client in the Backend store with a copy before a screen is opened, opens the row by its text and
 * checks the screen against it. The equipment test also edits and saves the text and checks that
 * the store's client holds it.
 */
package co.mellalin.client.ui.account

import co.mellalin.client.R
import co.mellalin.client.ui.account.goals.GoalsFragment
import co.mellalin.client.ui.equipment.EquipmentFragment
import com.google.android.material.snackbar.Snackbar
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapText

/** The goals and equipment rows of the account tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GoalsAndEquipmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun goalsShowWhatTheCoachSetAndTheEmptyTextWithout() {
        // Set before signIn, so the first load of goals returns this text.
        backend.store.clients[0] = backend.store.clients[0].copy(goals = "Run 5 km by June")
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Goals")
        val goals = main.await<GoalsFragment>()
        idleUntil { goals.binding.goalsView.isShown }
        assertEquals("Run 5 km by June", goals.binding.goalsText.text.toString())

        main.onBackPressedDispatcher.onBackPressed()
        // Goals of a single space count as empty: the screen must show the empty view and hide
        // goalsView. The store is changed after Back and before the row is tapped again, so the
        // second GoalsFragment loads the new value.
        backend.store.clients[0] = backend.store.clients[0].copy(goals = " ")
        tapText(main.await<AccountFragment>().requireView(), "Goals")
        val empty = main.await<GoalsFragment>()
        idleUntil { empty.binding.emptyViewBinding.root.isShown }
        assertFalse(empty.binding.goalsView.isShown)
        assertEquals(1, findText(empty.requireView(), main.getString(R.string.goals_empty_text)).size)
    }

    @Test
    fun equipmentTypedAndUpdatedIsSavedOnTheClient() {
        backend.store.clients[0] = backend.store.clients[0].copy(equipment = "Dumbbells")
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Equipment")
        val screen = main.await<EquipmentFragment>()
        idleUntil { screen.binding.equipmentContainer.isShown }
        assertEquals("Dumbbells", screen.binding.equipmentText.text.toString())
        // The text is unchanged from what was loaded, so the update button stays disabled.
        assertFalse(screen.binding.equipmentUpdateButton.isEnabled)

        screen.binding.equipmentText.setText("Dumbbells, kettlebell")
        tap(screen.binding.equipmentUpdateButton)
        // Waits both for the store to hold the new text and for the container to be shown again
        // before checking the screen.
        idleUntil { backend.store.clients[0].equipment == "Dumbbells, kettlebell" && screen.binding.equipmentContainer.isShown }
        assertEquals("Dumbbells, kettlebell", backend.store.clients[0].equipment)
        assertEquals("Dumbbells, kettlebell", screen.binding.equipmentText.text.toString())
        // After the save, the loaded text equals the typed text again, so the button is disabled
        // again.
        assertFalse(screen.binding.equipmentUpdateButton.isEnabled)
        // The equipment_updated text is looked for in the whole window, not just the fragment's
        // view.
        assertTrue(findText(main.window.decorView, main.getString(R.string.equipment_updated)).isNotEmpty())
    }
}
