/*
 * Signs in as the coach and covers the coach's bottom tabs, the coach account header, the push
 * notification switches and the profile photo upload. The notification test taps switches and
 * polls the Backend store's trainerSettings entry under key 10 until each change is saved. The
 * photo test picks a file and waits for the view model's UpdateProfileImage result. It then finds
 * the uploaded file among the store's progressPictures images and checks that the reloaded header
 * drops the initials.
 */
package co.mellalin.client.ui.coach

import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountCoachFragment
import co.mellalin.client.ui.account.notifications.CoachNotificationsFragment
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import co.mellalin.client.ui.messages.ConversationListFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import android.net.Uri
import app.coach.state.UpdateProfileImage
import java.io.File
import testing.pickFiles
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.closeApp
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap

/** The coach's tabs and account, signed in as the seeded coach, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class CoachAccountTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun eachCoachTabStartsOnItsScreenAndTheAccountShowsTheCoach() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        // The coach lands on CoachTodayClientsFragment without opening a tab; each later openTab
        // must show its own screen.
        main.await<CoachTodayClientsFragment>()
        main.openTab(R.id.activity)
        main.await<CoachActivityFragment>()
        main.openTab(R.id.messages)
        main.await<ConversationListFragment>()
        main.openTab(R.id.nav_coach_account)
        val account = main.await<AccountCoachFragment>()
        idleUntil { account.binding.accountProfileName.text.isNotEmpty() }

        assertEquals("Kim Coach", account.binding.accountProfileName.text.toString())
        assertEquals("1 client", account.binding.accountClientCount.text.toString())
        // Every view holding one of these texts must pass assertLegible, not just the first one
        // found.
        listOf("Kim Coach", "1 client", "Account", "Support").forEach { findText(account.requireView(), it).forEach(::assertLegible) }
    }

    @Test
    fun thePushSwitchesAreSavedOnTheTrainer() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.nav_coach_account)
        val account = main.await<AccountCoachFragment>()
        idleUntil { account.binding.accountProfileRow.root.isShown }
        tap(account.binding.accountProfileRow.root)
        val screen = main.await<CoachNotificationsFragment>()
        idleUntil { screen.binding.switchContainer.isShown }
        // The seeded settings start with the first switch on.
        assertTrue(screen.binding.firstSwitch.isChecked)

        tap(screen.binding.firstSwitch)
        // The first switch is saved as mobileNotificationsNewComment. Turning it off saves false
        // there, while new message and workout completed stay true.
        idleUntil { !backend.store.trainerSettings[10]!!.mobileNotificationsNewComment }
        val saved = backend.store.trainerSettings[10]!!
        assertFalse(saved.mobileNotificationsNewComment)
        assertTrue(saved.mobileNotificationsNewMessage && saved.mobileNotificationsWorkoutCompleted)
        // The screen takes the other two switches from the settings as saved: it waits for the server's answer.
        idleUntil { !screen.viewModel.coachNotifications.workoutComment }

        // The third switch is saved as mobileNotificationsNewMessage. Afterwards new comment is
        // still off and workout completed still on, so the second save keeps the first one's
        // change.
        tap(screen.binding.thirdSwitch)
        idleUntil { !backend.store.trainerSettings[10]!!.mobileNotificationsNewMessage }
        assertFalse(backend.store.trainerSettings[10]!!.mobileNotificationsNewComment)
        assertTrue(backend.store.trainerSettings[10]!!.mobileNotificationsWorkoutCompleted)
    }

    @get:Rule val folder = TemporaryFolder()

    @Test
    fun aPhotoPickedForTheCoachIsUploadedAndSavedAsHerImage() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.nav_coach_account)
        val account = main.await<AccountCoachFragment>()
        idleUntil { account.binding.editProfilePicture.isShown }
        tap(account.binding.editProfilePicture)
        val photo = File(folder.root, "kim.jpg").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        main.pickFiles(photo)

        idleUntil { account.coachAccountViewModel.resultLiveData.value is UpdateProfileImage }
        // This result's imageUri is a String, so the picked file's Uri is compared in its string
        // form.
        assertEquals(Uri.fromFile(photo).toString(), (account.coachAccountViewModel.resultLiveData.value as UpdateProfileImage).imageUri)
        assertTrue(account.binding.coachAccountContainer.isShown)
        // Exactly one upload is in the store; its key, without the prefix, appears in the image
        // URL.
        val key = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        // The uploaded file is the coach's image on the server.
        assertEquals(1L, backend.store.progressPictures.images.single { it.imageUrl == "https://uploads.example/$key" }.uploadedById)
        // Back on her account, which loads her profile again, the header shows the photo in place of her initials.
        main.openTab(R.id.messages)
        // Switching to messages and back gives an AccountCoachFragment that loads the profile
        // again.
        main.openTab(R.id.nav_coach_account)
        val again = main.await<AccountCoachFragment>()
        idleUntil { again.binding.accountProfileName.text.isNotEmpty() }
        // The profile now has an image, so the thumbnail's initials text is hidden.
        assertFalse(again.binding.coachProfileThumbnail.initialsText.isShown)
    }
}
